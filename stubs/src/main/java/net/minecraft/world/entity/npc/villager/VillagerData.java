// Stand-in for the game's VillagerData.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

/**
 * Levels below 1 stay; the game raises them to 1.
 */
public record VillagerData(Holder<VillagerProfession> profession, int level) {
    public VillagerData withProfession(Holder<VillagerProfession> profession) {
        return new VillagerData(profession, level);
    }

    public VillagerData withLevel(int level) {
        return new VillagerData(profession, level);
    }
}
