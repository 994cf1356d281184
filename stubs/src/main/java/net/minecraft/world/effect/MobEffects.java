// Stand-in for the game's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = register("slowness");
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue");
    public static final Holder<MobEffect> NAUSEA = register("nausea");
    public static final Holder<MobEffect> HUNGER = register("hunger");
    public static final Holder<MobEffect> WEAKNESS = register("weakness");
    public static final Holder<MobEffect> POISON = register("poison");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        // Colour is 0 for every effect here; the game gives each effect its own colour.
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(MobEffectCategory.HARMFUL, 0));
    }
}
