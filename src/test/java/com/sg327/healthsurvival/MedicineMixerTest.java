/*
 * Checks the medicine mixer menu end to end: moving items in, a 240-tick brew, fuel use and
 * dropping the contents when the block goes. It also checks that a mixer's state belongs to its
 * world, survives a restart and advances only while a player is near. Items reach the menu through
 * putIn's quick moves, and open uses the block with an empty hand.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.item.ModItems;
import com.sg327.healthsurvival.menu.MedicineMixerMenu;
import com.sg327.healthsurvival.menu.MedicineMixerRecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class MedicineMixerTest {
    private static final BlockPos MIXER = new BlockPos(100, 64, 0);

    private final TestGame game = new TestGame();
    private final ServerPlayer player = game.join("Brewer", MIXER.offset(1, 0, 0));

    @Test
    void cleanWaterAndTwoIngredientsBrewAMedicineIn240Ticks() {
        game.level.setBlock(MIXER, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        MedicineMixerMenu menu = open(game, player);

        // The emerald, fifth in the list, lands in inventory slot 13 and stays there because no
        // mixer slot takes it.
        putIn(menu, ModItems.MEDICAL_CATALYST, ModItems.CLEAN_WATER_BOTTLE, ModItems.GINGER_ROOT, ModItems.MEDICINAL_HERB, Items.EMERALD);
        assertTrue(player.getInventory().getItem(13).is(Items.EMERALD));
        game.tick(239);
        assertTrue(output(menu).isEmpty());
        game.tick(1);
        // The output is empty at tick 239 and holds a Fever Tonic at tick 240. All input slots,
        // catalyst included, are then empty, leaving fuel at 14 of 18.
        assertTrue(output(menu).is(ModItems.FEVER_TONIC));
        for (int slot = 0; slot < MedicineMixerRecipes.OUTPUT_SLOT; slot++) {
            assertTrue(menu.getSlot(slot).getItem().isEmpty());
        }
        assertEquals(14, menu.getFuelProgressScaled(18));

        menu.quickMoveStack(player, MedicineMixerRecipes.OUTPUT_SLOT);
        putIn(menu, ModItems.CLEAN_WATER_BOTTLE, ModItems.GINGER_ROOT, ModItems.MINT_LEAF);
        // Water with ginger and mint gives nothing in 300 ticks and shows no progress, so this mix
        // does not brew.
        game.tick(300);
        assertTrue(output(menu).isEmpty());
        assertEquals(0, menu.getBrewProgressScaled(28));

        player.gameMode.destroyBlock(MIXER);
        List<Item> dropped = game.droppedItems().stream().map(ItemEntity::getItem).map(ItemStack::getItem).toList();
        // Breaking the block drops the three unused inputs in slot order. The tonic was already
        // moved out to the player.
        assertEquals(List.of(ModItems.CLEAN_WATER_BOTTLE, ModItems.GINGER_ROOT, ModItems.MINT_LEAF), dropped);
    }

    @Test
    void aMixerKeepsItsBrewInItsOwnWorldAcrossARestartBrewsOnlyWhileLoadedAndDropsItWhenReplaced() {
        game.level.setBlock(MIXER, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        putIn(open(game, player), ModItems.MEDICAL_CATALYST, ModItems.CLEAN_WATER_BOTTLE, ModItems.GINGER_ROOT, ModItems.MEDICINAL_HERB);
        game.tick(100);

        TestGame otherWorld = new TestGame();
        otherWorld.level.setBlock(MIXER, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        // A fresh world's mixer at the same position is empty, so the state belongs to each world.
        assertTrue(open(otherWorld, otherWorld.join("Stranger", MIXER)).getSlot(MedicineMixerRecipes.BASE_SLOT).getItem().isEmpty());

        TestGame restarted = game.restart();
        restarted.level.setBlock(MIXER, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        ServerPlayer away = restarted.join("Brewer", MIXER.offset(400, 0, 0));
        MedicineMixerMenu menu = open(restarted, away);
        // The 100 of 240 brew ticks survive the restart: 100 * 28 / 240 gives 11 pixels in integer
        // division.
        assertEquals(100 * 28 / 240, menu.getBrewProgressScaled(28));
        restarted.tick(140);
        // With the only player 400 blocks off, 140 ticks add nothing. After the player moves
        // beside the mixer, 140 more ticks finish the 240.
        assertTrue(output(menu).isEmpty());
        away.setPos(MIXER.getX() + 1.5, MIXER.getY(), MIXER.getZ() + 0.5);
        restarted.tick(140);
        assertTrue(output(menu).is(ModItems.FEVER_TONIC));

        // Replacing the block with air and then with a mixer again leaves a new, empty mixer and
        // drops the finished tonic.
        restarted.level.setBlock(MIXER, Blocks.AIR.defaultBlockState(), 3);
        restarted.level.setBlock(MIXER, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        assertTrue(output(open(restarted, away)).isEmpty());
        assertEquals(List.of(ModItems.FEVER_TONIC), restarted.droppedItems().stream().map(ItemEntity::getItem).map(ItemStack::getItem).toList());
    }

    private static MedicineMixerMenu open(TestGame game, ServerPlayer player) {
        player.gameMode.useItemOn(player, game.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(MIXER));
        return (MedicineMixerMenu) player.containerMenu;
    }

    private void putIn(MedicineMixerMenu menu, Item... items) {
        for (int index = 0; index < items.length; index++) {
            // Inventory slots from 9 onward are the first main row, which the menu lists from
            // SLOT_COUNT onward, so each quick move sends that item into the mixer.
            player.getInventory().setItem(9 + index, new ItemStack(items[index]));
            menu.quickMoveStack(player, MedicineMixerRecipes.SLOT_COUNT + index);
        }
    }

    private static ItemStack output(MedicineMixerMenu menu) {
        return menu.getSlot(MedicineMixerRecipes.OUTPUT_SLOT).getItem();
    }
}
