/*
 * Tints the whole screen with a translucent colour while the local player has one of the disease
 * effects. initialize registers render as a HUD layer drawn just before chat. On each frame render
 * bails out if there is no player or the GUI is hidden, asks overlayColor for an ARGB colour, and
 * fills the GUI-scaled window with it. A fully transparent result means no disease matched, so
 * nothing is drawn.
 */
package com.sg327.healthsurvival.client;

import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.disease.ModEffects;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class DiseaseHudOverlay {
	private DiseaseHudOverlay() {
	}

	public static void initialize() {
		HudElementRegistry.attachElementBefore(
			VanillaHudElements.CHAT,
			SurvivalSickness.id("disease_screen_overlay"),
			DiseaseHudOverlay::render
		);
	}

	private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft client = Minecraft.getInstance();

		if (client.player == null) {
			return;
		}

		if (isGuiHidden(client)) {
			return;
		}

		int color = overlayColor(client);

		if (color == 0x00000000) {
			return;
		}

		// The scaled width and height match the coordinate space that fill uses, so the rectangle
		// covers the whole window at any GUI scale.
		int width = client.getWindow().getGuiScaledWidth();
		int height = client.getWindow().getGuiScaledHeight();

		graphics.fill(0, 0, width, height, color);
	}

	// Reads the hide-GUI option reflectively: accessor returning a Boolean or a holder with get()/value(), else the field.
	private static boolean isGuiHidden(Minecraft client) {
		try {
			var method = client.options.getClass().getMethod("hideGui");
			Object result = method.invoke(client.options);

			if (result instanceof Boolean hidden) {
				return hidden;
			}

			if (result != null) {
				try {
					var getMethod = result.getClass().getMethod("get");
					Object value = getMethod.invoke(result);

					if (value instanceof Boolean hiddenFromGet) {
						return hiddenFromGet;
					}
				} catch (ReflectiveOperationException ignored) {
				}

				try {
					var valueMethod = result.getClass().getMethod("value");
					Object value = valueMethod.invoke(result);

					if (value instanceof Boolean hiddenFromValue) {
						return hiddenFromValue;
					}
				} catch (ReflectiveOperationException ignored) {
				}
			}
		} catch (ReflectiveOperationException ignored) {
		}

		try {
			// This runs when no accessor produced a Boolean. getDeclaredField only sees fields
			// declared on the options object's own class, and setAccessible is needed in case the
			// field is not public.
			var field = client.options.getClass().getDeclaredField("hideGui");
			field.setAccessible(true);

			Object value = field.get(client.options);

			if (value instanceof Boolean hidden) {
				return hidden;
			}
		} catch (ReflectiveOperationException ignored) {
		}

		// The GUI counts as shown when no lookup yields a Boolean, so the tint still draws.
		return false;
	}

	/**
	 * The effects are checked in a fixed priority and the first match wins, so headache overrides
	 * every other disease. Only headache pulses: its alpha flips every 10 ticks, e.g. tickCount 25
	 * gives 25/10 = 2, which is even, so 0x30AA1010, while tickCount 35 gives 3, which is odd, so
	 * 0x20AA1010.
	 */
	private static int overlayColor(Minecraft client) {
		int pulse = ((client.player.tickCount / 10) % 2 == 0) ? 0x30 : 0x20;

		if (client.player.hasEffect(ModEffects.get(DiseaseType.HEADACHE))) {
			return (pulse << 24) | 0xAA1010;
		}

		if (client.player.hasEffect(ModEffects.get(DiseaseType.FEVER))) {
			return 0x22FF4A20;
		}

		if (client.player.hasEffect(ModEffects.get(DiseaseType.DIARRHEA))) {
			return 0x1F6B4A16;
		}

		if (client.player.hasEffect(ModEffects.get(DiseaseType.RESPIRATORY_ISSUE))) {
			return 0x1F4AA6A6;
		}

		if (client.player.hasEffect(ModEffects.get(DiseaseType.FROSTBITE))) {
			return 0x244DC7FF;
		}

		if (client.player.hasEffect(ModEffects.get(DiseaseType.INFECTION))) {
			return 0x1F4B8F2A;
		}

		return 0x00000000;
	}
}
