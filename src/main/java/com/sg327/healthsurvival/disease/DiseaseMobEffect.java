/*
 * A harmful mob effect coloured by its disease. On every tick it is active, it passes server
 * players to that disease's gameplay logic along with the current amplifier.
 */
package com.sg327.healthsurvival.disease;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class DiseaseMobEffect extends MobEffect {
    private final DiseaseType disease;

    public DiseaseMobEffect(DiseaseType disease) {
        super(MobEffectCategory.HARMFUL, disease.color());
        this.disease = disease;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int remainingDuration, int amplifier) {
        return true;
    }

    /**
     * Entities other than server players get no gameplay. Returning true keeps the effect in place
     * either way.
     */
    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        if (entity instanceof ServerPlayer player) {
            disease.applyGameplayTick(level, player, amplifier);
        }

        return true;
    }
}
