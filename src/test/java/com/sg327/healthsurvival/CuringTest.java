/*
 * Checks drinking a medicine. The matching one cures the disease and is used up, while the wrong
 * one names the disease it treats and stays in the hand.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CuringTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own game and patient.
     */
    private final TestGame game = new TestGame();
    private final ServerPlayer player = game.join("Patient", new BlockPos(0, 64, 0));

    @Test
    void theMatchingMedicineCuresAndIsUsedUp() {
        DiseaseHelper.applyDisease(player, DiseaseType.COLD, 0);

        drink(ModItems.COLD_SYRUP);
        assertTrue(TestGame.told(player, "Cold cured."));
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        // The cure must still hold 100 ticks later, so the disease does not return.
        game.tick(100);
        assertFalse(DiseaseHelper.hasDisease(player, DiseaseType.COLD));
    }

    @Test
    void theWrongMedicineSaysWhatItIsForAndStays() {
        DiseaseHelper.applyDisease(player, DiseaseType.COLD, 0);

        drink(ModItems.FEVER_TONIC);
        assertTrue(TestGame.told(player, "This medicine is for Fever. You do not have it."));
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(DiseaseHelper.hasDisease(player, DiseaseType.COLD));
    }

    /**
     * Puts one medicine in the main hand, starts using it, then runs 32 ticks so the drink
     * completes before the outcome is checked.
     */
    private void drink(Item medicine) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(medicine));
        player.gameMode.useItem(player, game.level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        game.tick(32);
    }
}
