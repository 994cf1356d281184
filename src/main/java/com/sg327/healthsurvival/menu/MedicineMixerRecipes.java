/*
 * Maps a mixer's slot contents to a brewed result. A clean water bottle in the base slot plus one
 * of ten unordered ingredient pairs gives one medicine. Matching looks only at item types, but the
 * recipe key also includes stack counts, and the mixer compares that key on each tick to detect
 * changed inputs.
 */
package com.sg327.healthsurvival.menu;

import com.sg327.healthsurvival.item.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MedicineMixerRecipes {
	/**
	 * Fixed slot indices shared with the mixer state. SLOT_COUNT sets the size of the container.
	 */
	public static final int FUEL_SLOT = 0;
	public static final int BASE_SLOT = 1;
	public static final int INGREDIENT_ONE_SLOT = 2;
	public static final int INGREDIENT_TWO_SLOT = 3;
	public static final int OUTPUT_SLOT = 4;
	public static final int SLOT_COUNT = 5;

	private MedicineMixerRecipes() {
	}

	public static ItemStack getResult(Container container) {
		ItemStack base = container.getItem(BASE_SLOT);
		ItemStack ingredientOne = container.getItem(INGREDIENT_ONE_SLOT);
		ItemStack ingredientTwo = container.getItem(INGREDIENT_TWO_SLOT);
		// Any other base gives no result, whatever the ingredients are. This includes an empty
		// base slot.
		if (base.getItem() != ModItems.CLEAN_WATER_BOTTLE) {
			return ItemStack.EMPTY;
		}
		// Only item types are compared, so larger stacks still match, and each brew uses one of
		// each.
		return medicineResult(ingredientOne.getItem(), ingredientTwo.getItem());
	}

	/**
	 * Joins the base, first ingredient and second ingredient with "|"; each part is "empty" or the
	 * item's text plus ":" and its count, so the key changes whenever a count changes.
	 */
	public static String recipeKey(Container container) {
		return itemKey(container, BASE_SLOT) + "|"
				+ itemKey(container, INGREDIENT_ONE_SLOT) + "|"
				+ itemKey(container, INGREDIENT_TWO_SLOT);
	}

	private static String itemKey(Container container, int slot) {
		ItemStack stack = container.getItem(slot);
		if (stack.isEmpty()) {
			return "empty";
		}
		return stack.getItem().toString() + ":" + stack.getCount();
	}

	/**
	 * Returns true for eleven items, and each item used in a pair below is one of them.
	 */
	public static boolean isMedicineIngredient(Item item) {
		return item == ModItems.GINGER_ROOT
				|| item == ModItems.MEDICINAL_HERB
				|| item == ModItems.MINT_LEAF
				|| item == ModItems.HONEY_EXTRACT
				|| item == ModItems.SILVERLEAF_FLOWER
				|| item == ModItems.CRYSTAL_SALT
				|| item == ModItems.BLUE_ALOE_FLOWER
				|| item == ModItems.SWAMP_MOSS
				|| item == ModItems.CHARCOAL_POWDER
				|| item == ModItems.CAVE_FUNGUS
				|| item == ModItems.BANDAGE_CLOTH;
	}

	/**
	 * Ingredient order does not matter, and the ten pairs are all different, so at most one can
	 * match. No pair uses the same item twice, so two identical ingredients give EMPTY. Each match
	 * returns a new stack of one.
	 */
	public static ItemStack medicineResult(Item first, Item second) {
		if (matches(first, second, ModItems.GINGER_ROOT, ModItems.MEDICINAL_HERB)) {
			return new ItemStack(ModItems.FEVER_TONIC);
		}
		if (matches(first, second, ModItems.MINT_LEAF, ModItems.HONEY_EXTRACT)) {
			return new ItemStack(ModItems.COLD_SYRUP);
		}
		if (matches(first, second, ModItems.MINT_LEAF, ModItems.MEDICINAL_HERB)) {
			return new ItemStack(ModItems.COUGH_SYRUP);
		}
		if (matches(first, second, ModItems.GINGER_ROOT, ModItems.SILVERLEAF_FLOWER)) {
			return new ItemStack(ModItems.FLU_REMEDY);
		}
		if (matches(first, second, ModItems.SILVERLEAF_FLOWER, ModItems.CRYSTAL_SALT)) {
			return new ItemStack(ModItems.PAIN_RELIEF_TABLET);
		}
		if (matches(first, second, ModItems.BLUE_ALOE_FLOWER, ModItems.HONEY_EXTRACT)) {
			return new ItemStack(ModItems.MUSCLE_BALM);
		}
		if (matches(first, second, ModItems.SWAMP_MOSS, ModItems.CRYSTAL_SALT)) {
			return new ItemStack(ModItems.BREATHING_ELIXIR);
		}
		if (matches(first, second, ModItems.CHARCOAL_POWDER, ModItems.GINGER_ROOT)) {
			return new ItemStack(ModItems.DIGESTIVE_MEDICINE);
		}
		if (matches(first, second, ModItems.CAVE_FUNGUS, ModItems.BANDAGE_CLOTH)) {
			return new ItemStack(ModItems.ANTIBIOTIC_MIX);
		}
		if (matches(first, second, ModItems.GINGER_ROOT, ModItems.HONEY_EXTRACT)) {
			return new ItemStack(ModItems.WARMTH_POTION);
		}
		return ItemStack.EMPTY;
	}

	private static boolean matches(Item first, Item second, Item requiredOne, Item requiredTwo) {
		// Checks both orders, so ginger with herb and herb with ginger give the same result.
		return (first == requiredOne && second == requiredTwo) || (first == requiredTwo && second == requiredOne);
	}
}
