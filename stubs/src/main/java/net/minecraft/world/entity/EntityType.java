// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player");
    public static final EntityType<ItemEntity> ITEM = register("item");
    public static final EntityType<Villager> VILLAGER = register("villager");
    public static final EntityType<Mob> ZOMBIE = register("zombie");
    public static final EntityType<Mob> HUSK = register("husk");
    public static final EntityType<Mob> DROWNED = register("drowned");
    public static final EntityType<Mob> CAVE_SPIDER = register("cave_spider");
    public static final EntityType<Mob> SPIDER = register("spider");
    public static final EntityType<Mob> STRAY = register("stray");
    public static final EntityType<Mob> WITCH = register("witch");
    public static final EntityType<Mob> SLIME = register("slime");

    /**
     * Registers a bare type with no factory, dimensions or category, which the game's types get
     * from EntityType.Builder.
     */
    private static <T extends Entity> EntityType<T> register(String name) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<T>());
    }
}
