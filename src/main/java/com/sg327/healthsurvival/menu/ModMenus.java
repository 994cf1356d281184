/*
 * Registers the mixer's menu type in the built-in menu registry under the mod namespace as soon as
 * the class is loaded.
 */
package com.sg327.healthsurvival.menu;

import com.sg327.healthsurvival.SurvivalSickness;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ModMenus {
	/**
	 * The constructor reference acts as the factory that builds the menu when one is opened.
	 */
	public static final MenuType<MedicineMixerMenu> MEDICINE_MIXER = register(
			"medicine_mixer",
			new MenuType<>(MedicineMixerMenu::new, FeatureFlags.DEFAULT_FLAGS)
	);

	private static <T extends AbstractContainerMenu> MenuType<T> register(String name,
			MenuType<T> menuType) {
		// The registry key joins the mod id with the given name, for example "medicine_mixer".
		ResourceKey<MenuType<?>> key = ResourceKey.create(
				Registries.MENU,
				Identifier.fromNamespaceAndPath(SurvivalSickness.MOD_ID, name)
		);
		return Registry.register(BuiltInRegistries.MENU, key, menuType);
	}

	/**
	 * Only logs a message. Calling it forces the class to load, and that runs the static
	 * registration above.
	 */
	public static void initialize() {
		SurvivalSickness.LOGGER.info("Survival Sickness menus registered.");
	}
}
