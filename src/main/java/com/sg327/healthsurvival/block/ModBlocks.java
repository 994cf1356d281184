/*
 * Registers the mod's blocks, each with a block item under the same identifier, and puts the
 * medicine mixer into the functional blocks creative tab. Registration happens in the static
 * initializer, so it runs the first time the class is touched. initialize only adds the tab
 * listener.
 */
package com.sg327.healthsurvival.block;

import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.item.ModItems;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {
	public static final Block MEDICINE_MIXER = register("medicine_mixer", MedicineMixerBlock::new, BlockBehaviour.Properties.of());

	public static <T extends Block> T register(String name, Function<BlockBehaviour.Properties, T> blockFactory, BlockBehaviour.Properties settings) {
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(SurvivalSickness.MOD_ID, name));
		// The key is set on the properties before the factory runs, so the block is built already
		// carrying its own identifier.
		T block = blockFactory.apply(settings.setId(blockKey));
		Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
		// The block item reuses the name, so the block and its item share one identifier, which
		// the load test checks.
		ModItems.register(name, props -> new BlockItem(block, props), new Item.Properties());
		return block;
	}

	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(content -> content.accept(MEDICINE_MIXER));
	}
}
