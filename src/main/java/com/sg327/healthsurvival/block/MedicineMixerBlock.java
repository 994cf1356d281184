/*
 * Turns a plain block into a medicine mixer whose contents live in MedicineMixerData, keyed by
 * level and position, rather than in the block itself. Using it with an empty hand fetches that
 * shared state on the server and opens a menu over it. Breaking or otherwise removing the block
 * drops the stored items and forgets the entry.
 */
package com.sg327.healthsurvival.block;

import com.sg327.healthsurvival.menu.MedicineMixerData;
import com.sg327.healthsurvival.menu.MedicineMixerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MedicineMixerBlock extends Block {
	private static final Component TITLE = Component.literal("Medicine Mixer");

	public MedicineMixerBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// Only the server looks up the state and opens the menu. The client still returns SUCCESS.
		if (!level.isClientSide()) {
			MedicineMixerData.MixerState mixer = MedicineMixerData.get(level, pos);
			// The lambda captures the fetched state, so the menu reads and writes the same
			// per-position entry that later drops are taken from.
			player.openMenu(new SimpleMenuProvider((syncId, inventory, user) -> new MedicineMixerMenu(syncId, inventory, mixer), TITLE));
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		if (!level.isClientSide()) {
			MedicineMixerData.dropAndRemove(level, pos);
		}
		return super.playerWillDestroy(level, pos, state, player);
	}

	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
		// Runs for any removal, such as the block being overwritten by another block, not only for
		// a player breaking it.
		MedicineMixerData.dropAndRemove(level, pos);
	}
}
