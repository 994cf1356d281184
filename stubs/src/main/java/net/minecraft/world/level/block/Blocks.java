// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers each block as a plain Block with default properties, unlike the game, which gives many
 * blocks their own class and settings, such as LiquidBlock for water and lava.
 */
public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block WATER = register("water");
    public static final Block POWDER_SNOW = register("powder_snow");
    public static final Block LAVA = register("lava");
    public static final Block MAGMA_BLOCK = register("magma_block");
    public static final Block FIRE = register("fire");
    public static final Block SOUL_FIRE = register("soul_fire");
    public static final Block CAMPFIRE = register("campfire");
    public static final Block SOUL_CAMPFIRE = register("soul_campfire");
    public static final Block SHORT_GRASS = register("short_grass");
    public static final Block TALL_GRASS = register("tall_grass");
    public static final Block FERN = register("fern");
    public static final Block LARGE_FERN = register("large_fern");
    public static final Block ROOTED_DIRT = register("rooted_dirt");
    public static final Block HANGING_ROOTS = register("hanging_roots");
    public static final Block BLUE_ORCHID = register("blue_orchid");
    public static final Block CORNFLOWER = register("cornflower");
    public static final Block VINE = register("vine");
    public static final Block MOSS_BLOCK = register("moss_block");
    public static final Block LILY_PAD = register("lily_pad");
    public static final Block BROWN_MUSHROOM = register("brown_mushroom");
    public static final Block RED_MUSHROOM = register("red_mushroom");
    public static final Block GLOW_LICHEN = register("glow_lichen");
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley");
    public static final Block AZURE_BLUET = register("azure_bluet");
    public static final Block OXEYE_DAISY = register("oxeye_daisy");
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster");

    private Blocks() {
    }

    private static Block register(String name) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, new Block(BlockBehaviour.Properties.of().setId(key)));
    }
}
