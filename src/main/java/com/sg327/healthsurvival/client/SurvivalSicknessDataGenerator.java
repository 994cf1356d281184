/*
 * Data-generation entry point whose hook registers no providers, so a data-generation run produces
 * nothing from this class.
 */
package com.sg327.healthsurvival.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class SurvivalSicknessDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {

	}
}
