/*
 * Maps vanilla blocks to medicine ingredient items. Once initialize registers the listener, each
 * time a player breaks one of those blocks there is a 1-in-8 chance that the matching ingredient
 * drops.
 */
package com.sg327.healthsurvival.world;

import com.sg327.healthsurvival.item.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Survival players now and then find medicine ingredients in the plants and blocks they break.
 */
public final class IngredientWorldEvents {
    /**
     * nextInt(8) == 0 gives 1 chance in 8, about 12.5%.
     */
    private static final int DROP_CHANCE = 8;
    /**
     * Each block maps to one ingredient; listing a block twice keeps the later ingredient.
     */
    private static final Map<Block, Item> INGREDIENT_DROPS = new HashMap<>();

    private IngredientWorldEvents() {
    }

    /**
     * Each call registers the listener again, so calling this twice gives each mapped break two
     * independent rolls.
     */
    public static void initialize() {
        addDrops(ModItems.MEDICINAL_HERB, Blocks.SHORT_GRASS, Blocks.TALL_GRASS);
        addDrops(ModItems.MINT_LEAF, Blocks.FERN, Blocks.LARGE_FERN);
        addDrops(ModItems.GINGER_ROOT, Blocks.ROOTED_DIRT, Blocks.HANGING_ROOTS);
        addDrops(ModItems.BLUE_ALOE_FLOWER, Blocks.BLUE_ORCHID, Blocks.CORNFLOWER);
        addDrops(ModItems.SWAMP_MOSS, Blocks.VINE, Blocks.MOSS_BLOCK, Blocks.LILY_PAD);
        addDrops(ModItems.CAVE_FUNGUS, Blocks.BROWN_MUSHROOM, Blocks.RED_MUSHROOM, Blocks.GLOW_LICHEN);
        addDrops(ModItems.SILVERLEAF_FLOWER, Blocks.LILY_OF_THE_VALLEY, Blocks.AZURE_BLUET, Blocks.OXEYE_DAISY);
        addDrops(ModItems.RAW_CRYSTAL, Blocks.AMETHYST_CLUSTER);

        PlayerBlockBreakEvents.AFTER.register(IngredientWorldEvents::onBlockBroken);
    }

    private static void addDrops(Item ingredient, Block... blocks) {
        for (Block block : blocks) {
            INGREDIENT_DROPS.put(block, ingredient);
        }
    }

    private static void onBlockBroken(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Client-side calls and creative-mode players get nothing.
        if (level.isClientSide() || player.getAbilities().instabuild) return;

        Item ingredient = INGREDIENT_DROPS.get(state.getBlock());
        // Unmapped blocks return null and skip the random draw.
        if (ingredient != null && level.getRandom().nextInt(DROP_CHANCE) == 0) {
            // Spawns the item at the block position, separately from the block's own loot and
            // whatever tool was used.
            Block.popResource(level, pos, new ItemStack(ingredient));
        }
    }
}
