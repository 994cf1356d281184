/*
 * Declares the registry key for the mod's sickness damage type, and builds damage sources by
 * looking that type up in a server level's registries.
 */
package com.sg327.healthsurvival.damage;

import com.sg327.healthsurvival.SurvivalSickness;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> SICKNESS =
            ResourceKey.create(
                    Registries.DAMAGE_TYPE,
                    SurvivalSickness.id("sickness")
            );

    /**
     * Throws if the level's registries lack the damage-type registry or the sickness entry, so the
     * type has to be registered before this is called.
     */
    public static DamageSource sickness(ServerLevel level) {
        return new DamageSource(
                level.registryAccess()
                        .lookupOrThrow(Registries.DAMAGE_TYPE)
                        .get(SICKNESS.identifier())
                        .orElseThrow()
        );
    }
}
