/*
 * Medicine that cures one DiseaseType when its use finishes. use starts the hold, and onUseTick
 * repeats drinking sounds for liquid kinds. finishUsingItem asks DiseaseHelper to cure the disease
 * and uses up one item only if the cure worked and the player is not in creative mode.
 */
package com.sg327.healthsurvival.item;

import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

public class MedicineItem extends Item {
	private final DiseaseType disease;
	/**
	 * True selects the drink animation, a 32-tick use and drinking sounds; false gives the eat
	 * animation and 20 ticks.
	 */
	private final boolean liquidMedicine;

	public MedicineItem(DiseaseType disease, boolean liquidMedicine, Item.Properties properties) {
		super(properties);
		this.disease = disease;
		this.liquidMedicine = liquidMedicine;
	}

	@Override
	public InteractionResult use(Level level, Player user, InteractionHand hand) {
		// Use starts whether or not the player has the disease; that is checked only when the use
		// finishes.
		user.startUsingItem(hand);
		if (!level.isClientSide() && this.liquidMedicine) {
			level.playSound(
					null,
					user.blockPosition(),
					SoundEvents.GENERIC_DRINK.value(),
					SoundSource.PLAYERS,
					0.45F,
					0.9F + level.getRandom().nextFloat() * 0.15F
			);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
		if (level.isClientSide() || !this.liquidMedicine || !(entity instanceof Player player)) {
			return;
		}

		// Counts ticks since use began; with 32 ticks and 28 remaining, elapsed is 4, so a sip
		// sound plays at 4, 8, 12 and so on.
		int elapsed = this.getUseDuration(stack, entity) - remainingUseTicks;
		if (elapsed > 0 && elapsed % 4 == 0) {
			level.playSound(
					null,
					player.blockPosition(),
					SoundEvents.GENERIC_DRINK.value(),
					SoundSource.PLAYERS,
					0.55F,
					0.9F + level.getRandom().nextFloat() * 0.12F
			);
		}
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		// The client and entities that are not players get the stack back unchanged.
		if (!(entity instanceof ServerPlayer player)) {
			return stack;
		}

		boolean cured = DiseaseHelper.cureDisease(player, this.disease);
		if (!cured) {
			DiseaseHelper.sendOverlayMessage(player, Component.literal("This medicine is for " + this.disease.displayName() + ". You do not have it."));
			// A failed cure keeps the stack whole, so the medicine is not wasted.
			return stack;
		}

		if (this.liquidMedicine) {
			level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_DRINK.value(), SoundSource.PLAYERS, 0.8F, 1.0F);
		}

		// Creative-mode players keep the item after a cure.
		if (!player.getAbilities().instabuild) {
			stack.shrink(1);
		}
		return stack;
	}

	@Override
	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return this.liquidMedicine ? ItemUseAnimation.DRINK : ItemUseAnimation.EAT;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity user) {
		return this.liquidMedicine ? 32 : 20;
	}
}
