// Stand-in for the game's Villager: its data, xp and brain.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final Brain<Villager> brain = new Brain<>();
    private VillagerData villagerData = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.get(VillagerProfession.NONE.identifier()).orElseThrow(), 1);
    private int villagerXp;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public int getVillagerXp() {
        return villagerXp;
    }

    public void setVillagerXp(int villagerXp) {
        this.villagerXp = villagerXp;
    }

    public Brain<Villager> getBrain() {
        return brain;
    }
}
