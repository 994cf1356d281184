/*
 * Common entry point that the mod loader calls once at startup to register sounds, effects, items,
 * blocks, menus, villagers, mixer data and the disease and doctor event hooks, in the order
 * listed, and then logs one line. The static id helper builds identifiers in this mod's namespace
 * for the rest of the code.
 */
package com.sg327.healthsurvival;

import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.disease.DiseaseEvents;
import com.sg327.healthsurvival.disease.ModEffects;
import com.sg327.healthsurvival.item.ModItems;
import com.sg327.healthsurvival.menu.MedicineMixerData;
import com.sg327.healthsurvival.menu.ModMenus;
import com.sg327.healthsurvival.sound.ModSounds;
import com.sg327.healthsurvival.villager.DoctorEvents;
import com.sg327.healthsurvival.villager.ModVillagers;
import com.sg327.healthsurvival.world.IngredientWorldEvents;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SurvivalSickness implements ModInitializer {
	public static final String MOD_ID = "survival_sickness";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ModSounds.initialize();
		ModEffects.initialize();
		ModItems.initialize();
		ModBlocks.initialize();
		ModMenus.initialize();
		ModVillagers.initialize();
		MedicineMixerData.initialize();
		IngredientWorldEvents.initialize();
		DiseaseEvents.initialize();
		DoctorEvents.initialize();

		LOGGER.info("Survival Sickness loaded: diseases, medicines, ingredients, mixer, and doctor villagers registered.");
	}

	/**
	 * Prefixes the path with the mod namespace, so id("disease_screen_overlay") yields
	 * survival_sickness:disease_screen_overlay.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
