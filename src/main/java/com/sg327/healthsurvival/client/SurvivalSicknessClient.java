/*
 * Client entry point that binds the medicine mixer menu type to MedicineMixerScreen, so opening
 * that menu shows this screen, and then installs the disease HUD tint.
 */
package com.sg327.healthsurvival.client;

import com.sg327.healthsurvival.client.gui.MedicineMixerScreen;
import com.sg327.healthsurvival.menu.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public class SurvivalSicknessClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		MenuScreens.register(
			ModMenus.MEDICINE_MIXER,
			MedicineMixerScreen::new
		);

		DiseaseHudOverlay.initialize();
	}
}
