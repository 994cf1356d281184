/*
 * Checks the doctor villager profession tied to the medicine mixer block. A villager next to an
 * unclaimed mixer takes the job, diagnoses a sneaking player, trades medicines and gains offers.
 * It loses the job if the mixer is broken before any trade. Each test places a mixer and a
 * villager with villagerNear, adds a player nearby and lets the game tick.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.item.ModItems;
import com.sg327.healthsurvival.villager.ModVillagers;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class DoctorTest {
    private final TestGame game = new TestGame();

    @Test
    void aVillagerBesideAnUnclaimedMixerBecomesTheDoctorWhoDiagnosesAndTrades() {
        BlockPos mixer = new BlockPos(200, 64, 0);
        Villager doctor = villagerNear(mixer, 1);
        ServerPlayer player = game.join("Patient", mixer.offset(3, 0, 0));
        game.tick(20);
        // Twenty ticks are enough for the villager to claim the mixer as its job site and take the
        // doctor profession at level 1.
        assertEquals(ModVillagers.DOCTOR_PROFESSION_HOLDER, doctor.getVillagerData().profession());
        assertEquals(1, doctor.getVillagerData().level());
        assertEquals(Optional.of(GlobalPos.of(Level.OVERWORLD, mixer)), doctor.getBrain().getMemory(MemoryModuleType.JOB_SITE));

        DiseaseHelper.applyDisease(player, DiseaseType.COLD, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD));
        // While the player holds an emerald, the interaction passes instead of giving a diagnosis.
        assertEquals(InteractionResult.PASS, player.interactOn(doctor, InteractionHand.MAIN_HAND));
        assertFalse(TestGame.told(player, "Doctor"));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setShiftKeyDown(true);
        // Sneaking with an empty hand gives the diagnosis in chat and opens no menu.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(doctor, InteractionHand.MAIN_HAND));
        assertTrue(TestGame.told(player, "Doctor: You have Mild Cold. Recommended medicine: Cold Syrup. Trade cost starts from 4 emeralds."));
        assertNull(player.containerMenu);

        player.setShiftKeyDown(false);
        // A plain interaction opens the trade menu with two offers at level 1.
        player.interactOn(doctor, InteractionHand.MAIN_HAND);
        MerchantMenu trades = (MerchantMenu) player.containerMenu;
        assertEquals(2, trades.getOffers().size());

        // Slot 1 holds the emeralds and slot 2 the catalysts that trade moves into the payment
        // slots.
        player.getInventory().setItem(1, new ItemStack(Items.EMERALD, 16));
        player.getInventory().setItem(2, new ItemStack(ModItems.MEDICAL_CATALYST, 4));
        trade(player, trades);
        assertEquals(1, trades.getOffers().get(0).getUses());
        // After 2380 more ticks the used offer has restocked to zero uses.
        game.tick(2380);
        assertEquals(0, trades.getOffers().get(0).getUses());

        trade(player, trades);
        trade(player, trades);
        assertEquals(2, trades.getOffers().size());
        // The fourth trade brings the list to four offers. By then the 16 emeralds and 4 catalysts
        // are all spent, four emeralds and one catalyst per trade, which matches the quoted
        // starting cost, and four Fever Tonics have come out.
        trade(player, trades);
        assertEquals(4, trades.getOffers().size());
        assertTrue(player.getInventory().getItem(1).isEmpty());
        assertTrue(player.getInventory().getItem(2).isEmpty());
        assertEquals(4, countInInventory(player, ModItems.FEVER_TONIC));

        // The game saves a villager's name, data and xp, and loads them again after a restart.
        Villager reloaded = villagerNear(mixer, 2);
        reloaded.setCustomName(doctor.getCustomName());
        reloaded.setVillagerData(doctor.getVillagerData());
        reloaded.setVillagerXp(doctor.getVillagerXp());
        player.interactOn(reloaded, InteractionHand.MAIN_HAND);
        // A fresh menu, not the old one, still lists four offers, so the offers are rebuilt from
        // the copied data.
        assertNotSame(trades, player.containerMenu);
        assertEquals(4, ((MerchantMenu) player.containerMenu).getOffers().size());
    }

    @Test
    void aDoctorRemovedFromTheWorldFreesItsMixerForAnotherVillager() {
        BlockPos mixer = new BlockPos(400, 64, 0);
        Villager doctor = villagerNear(mixer, 1);
        game.join("Watcher", mixer.offset(3, 0, 0));
        game.tick(20);
        // Discarding the doctor releases its claim, so the next villager takes the same mixer
        // within 20 ticks.
        doctor.discard();
        Villager next = villagerNear(mixer, 2);
        game.tick(20);
        assertEquals(ModVillagers.DOCTOR_PROFESSION_HOLDER, next.getVillagerData().profession());
    }

    @Test
    void aDoctorWalksToItsMixerAndBecomesUnemployedIfItLosesItBeforeTrading() {
        BlockPos mixer = new BlockPos(300, 64, 0);
        Villager doctor = villagerNear(mixer, 6);
        ServerPlayer player = game.join("Builder", mixer.offset(3, 0, 0));
        game.tick(20);
        assertEquals("Doctor", doctor.getCustomName().getString());
        game.tick(100);
        // Within 100 more ticks the doctor stands within 3 blocks of the mixer's centre, which is
        // a squared distance of 9.
        assertTrue(doctor.distanceToSqr(mixer.getX() + 0.5, mixer.getY() + 0.5, mixer.getZ() + 0.5) <= 9.0);

        // Breaking the mixer before any trade clears the doctor's name, profession and job site
        // memory.
        player.gameMode.destroyBlock(mixer);
        game.tick(20);
        assertNull(doctor.getCustomName());
        assertTrue(doctor.getVillagerData().profession().is(VillagerProfession.NONE));
        assertEquals(Optional.empty(), doctor.getBrain().getMemory(MemoryModuleType.JOB_SITE));
    }

    /**
     * Places the mixer and a new villager distance blocks from the mixer's centre along x, so a
     * distance of 1 puts the villager right beside it.
     */
    private Villager villagerNear(BlockPos mixer, int distance) {
        game.level.setBlock(mixer, ModBlocks.MEDICINE_MIXER.defaultBlockState(), 3);
        Villager villager = new Villager(EntityType.VILLAGER, game.level);
        villager.setPos(mixer.getX() + 0.5 + distance, mixer.getY(), mixer.getZ() + 0.5);
        game.level.addFreshEntity(villager);
        return villager;
    }

    private static void trade(ServerPlayer player, MerchantMenu trades) {
        // tryMoveItems(0) fills the payment slots for offer 0 from the inventory. Quick-moving
        // slot 2, the result slot, takes the product and completes the trade.
        trades.tryMoveItems(0);
        trades.quickMoveStack(player, 2);
    }

    /**
     * Sums the stack sizes of every inventory slot holding the item, so results spread over
     * several slots all count.
     */
    private static int countInInventory(ServerPlayer player, Item item) {
        int count = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            count += player.getInventory().getItem(slot).is(item) ? player.getInventory().getItem(slot).getCount() : 0;
        }
        return count;
    }
}
