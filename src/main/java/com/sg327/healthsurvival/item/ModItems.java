/*
 * Builds and registers every item when the class loads, through register. That method makes a key
 * in the mod namespace, sets it on the properties, builds the item with the given factory and adds
 * it to the item registry. Crafting materials are plain Items. Each medicine is a MedicineItem
 * bound to one DiseaseType and marked liquid or solid. initialize adds the materials to the
 * Ingredients creative tab and the medicines to Food and Drinks.
 */
package com.sg327.healthsurvival.item;

import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.disease.DiseaseType;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class ModItems {
	// Plants and ingredients.
	public static final Item MEDICINAL_HERB = register("medicinal_herb", Item::new, new Item.Properties());
	public static final Item MINT_LEAF = register("mint_leaf", Item::new, new Item.Properties());
	public static final Item GINGER_ROOT = register("ginger_root", Item::new, new Item.Properties());
	public static final Item BLUE_ALOE_FLOWER = register("blue_aloe_flower", Item::new, new Item.Properties());
	public static final Item SWAMP_MOSS = register("swamp_moss", Item::new, new Item.Properties());
	public static final Item CAVE_FUNGUS = register("cave_fungus", Item::new, new Item.Properties());
	public static final Item SILVERLEAF_FLOWER = register("silverleaf_flower", Item::new, new Item.Properties());

	// Crystals, water and other crafting materials.
	public static final Item CRYSTAL_SALT = register("crystal_salt", Item::new, new Item.Properties());
	public static final Item RAW_CRYSTAL = register("raw_crystal", Item::new, new Item.Properties());
	/**
	 * Explicitly limited to stacks of 16.
	 */
	public static final Item CLEAN_WATER_BOTTLE = register("clean_water_bottle", Item::new, new Item.Properties().stacksTo(16));
	public static final Item HONEY_EXTRACT = register("honey_extract", Item::new, new Item.Properties());
	public static final Item BANDAGE_CLOTH = register("bandage_cloth", Item::new, new Item.Properties());
	public static final Item CHARCOAL_POWDER = register("charcoal_powder", Item::new, new Item.Properties());

	// Medical catalyst.
	public static final Item MEDICAL_CATALYST = register("medical_catalyst", Item::new, new Item.Properties().stacksTo(64));

	// Medicines.
	public static final Item FEVER_TONIC = register("fever_tonic", props -> new MedicineItem(DiseaseType.FEVER, true, props), new Item.Properties().stacksTo(1));
	public static final Item COLD_SYRUP = register("cold_syrup", props -> new MedicineItem(DiseaseType.COLD, true, props), new Item.Properties().stacksTo(1));
	public static final Item COUGH_SYRUP = register("cough_syrup", props -> new MedicineItem(DiseaseType.COUGH, true, props), new Item.Properties().stacksTo(1));
	public static final Item FLU_REMEDY = register("flu_remedy", props -> new MedicineItem(DiseaseType.FLU, true, props), new Item.Properties().stacksTo(1));
	/**
	 * Solid medicines (false) stack to 16 and are eaten over 20 ticks; the balm and antibiotic mix
	 * below follow the same pattern.
	 */
	public static final Item PAIN_RELIEF_TABLET = register("pain_relief_tablet", props -> new MedicineItem(DiseaseType.HEADACHE, false, props), new Item.Properties().stacksTo(16));
	public static final Item MUSCLE_BALM = register("muscle_balm", props -> new MedicineItem(DiseaseType.LEG_PAIN, false, props), new Item.Properties().stacksTo(16));
	public static final Item BREATHING_ELIXIR = register("breathing_elixir", props -> new MedicineItem(DiseaseType.RESPIRATORY_ISSUE, true, props), new Item.Properties().stacksTo(1));
	public static final Item DIGESTIVE_MEDICINE = register("digestive_medicine", props -> new MedicineItem(DiseaseType.DIARRHEA, true, props), new Item.Properties().stacksTo(1));
	public static final Item ANTIBIOTIC_MIX = register("antibiotic_mix", props -> new MedicineItem(DiseaseType.INFECTION, false, props), new Item.Properties().stacksTo(16));
	public static final Item WARMTH_POTION = register("warmth_potion", props -> new MedicineItem(DiseaseType.FROSTBITE, true, props), new Item.Properties().stacksTo(1));

	/**
	 * Generic so callers get the concrete type back, such as a MedicineItem, without a cast.
	 */
	public static <T extends Item> T register(String name, Function<Item.Properties, T> itemFactory, Item.Properties settings) {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(SurvivalSickness.MOD_ID, name));
		// The key is set on the properties before the factory runs, since the item is built from
		// those properties.
		T item = itemFactory.apply(settings.setId(itemKey));
		Registry.register(BuiltInRegistries.ITEM, itemKey, item);
		return item;
	}

	/**
	 * Calling this loads the class, so every field above is registered before the tab listeners
	 * are added.
	 */
	public static void initialize() {
		// The listener runs when the Ingredients tab is built and adds these items in the order
		// given.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register(content -> {
			content.accept(MEDICINAL_HERB);
			content.accept(MINT_LEAF);
			content.accept(GINGER_ROOT);
			content.accept(BLUE_ALOE_FLOWER);
			content.accept(SWAMP_MOSS);
			content.accept(CAVE_FUNGUS);
			content.accept(SILVERLEAF_FLOWER);
			content.accept(CRYSTAL_SALT);
			content.accept(RAW_CRYSTAL);
			content.accept(CLEAN_WATER_BOTTLE);
			content.accept(HONEY_EXTRACT);
			content.accept(BANDAGE_CLOTH);
			content.accept(CHARCOAL_POWDER);
			content.accept(MEDICAL_CATALYST);
		});

		// The medicines go in the Food and Drinks tab, in disease order.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(content -> {
			content.accept(FEVER_TONIC);
			content.accept(COLD_SYRUP);
			content.accept(COUGH_SYRUP);
			content.accept(FLU_REMEDY);
			content.accept(PAIN_RELIEF_TABLET);
			content.accept(MUSCLE_BALM);
			content.accept(BREATHING_ELIXIR);
			content.accept(DIGESTIVE_MEDICINE);
			content.accept(ANTIBIOTIC_MIX);
			content.accept(WARMTH_POTION);
		});
	}
}
