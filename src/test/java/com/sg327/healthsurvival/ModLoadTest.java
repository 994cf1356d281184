/*
 * Checks that the mod registers everything once a TestGame loads it. That covers the disease
 * effects, the items, a sound, the mixer's block, item, menu and point of interest, the doctor
 * profession, the HUD overlay's place and the creative tab contents.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.item.ModItems;
import com.sg327.healthsurvival.menu.ModMenus;
import com.sg327.healthsurvival.villager.ModVillagers;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadingThroughFabricModJsonRegistersEverything() throws IllegalAccessException {
        new TestGame();

        for (DiseaseType disease : DiseaseType.values()) {
            assertTrue(BuiltInRegistries.MOB_EFFECT.get(SurvivalSickness.id(disease.id())).isPresent(), disease.id());
        }
        // Reflection over ModItems' public fields counts every Item constant and checks that its
        // key is the field name in lower case, so COLD_SYRUP maps to cold_syrup. There must be 24
        // of them.
        int items = 0;
        for (Field field : ModItems.class.getFields()) {
            if (field.get(null) instanceof Item item) {
                assertEquals(SurvivalSickness.id(field.getName().toLowerCase()), BuiltInRegistries.ITEM.getKey(item));
                items++;
            }
        }
        assertEquals(24, items);
        assertTrue(BuiltInRegistries.SOUND_EVENT.get(SurvivalSickness.id("cough")).isPresent());
        assertEquals(SurvivalSickness.id("medicine_mixer"), BuiltInRegistries.BLOCK.getKey(ModBlocks.MEDICINE_MIXER));
        assertEquals(SurvivalSickness.id("medicine_mixer"), BuiltInRegistries.ITEM.getKey(ModBlocks.MEDICINE_MIXER.asItem()));
        assertEquals(SurvivalSickness.id("medicine_mixer"), BuiltInRegistries.MENU.getKey(ModMenus.MEDICINE_MIXER));
        // The mixer's default state must map to the mixer point of interest, which villagers use
        // to find their job site.
        assertEquals(ModVillagers.MEDICINE_MIXER_POI, PoiTypes.forState(ModBlocks.MEDICINE_MIXER.defaultBlockState()).orElseThrow().value());
        assertEquals("Doctor", BuiltInRegistries.VILLAGER_PROFESSION.getValueOrThrow(ModVillagers.DOCTOR_PROFESSION_KEY).name().getString());

        // The disease overlay must sit directly before chat in the HUD draw order.
        List<?> hud = Minecraft.getInstance().gui.order;
        assertEquals(hud.indexOf(VanillaHudElements.CHAT) - 1, hud.indexOf(SurvivalSickness.id("disease_screen_overlay")));
    }

    @Test
    void creativeTabsHoldTheIngredientsTheMedicinesAndTheMixer() {
        new TestGame();

        List<Item> ingredients = tab(CreativeModeTabs.INGREDIENTS);
        // Only the mod's listeners write into the empty output, so these counts are the mod's own:
        // 14 ingredients, 10 medicines, and the mixer alone in functional blocks.
        assertEquals(14, ingredients.size());
        assertTrue(ingredients.containsAll(List.of(ModItems.MEDICINAL_HERB, ModItems.CLEAN_WATER_BOTTLE, ModItems.MEDICAL_CATALYST)));
        List<Item> medicines = tab(CreativeModeTabs.FOOD_AND_DRINKS);
        assertEquals(10, medicines.size());
        assertTrue(medicines.containsAll(List.of(ModItems.FEVER_TONIC, ModItems.WARMTH_POTION)));
        assertEquals(List.of(ModBlocks.MEDICINE_MIXER.asItem()), tab(CreativeModeTabs.FUNCTIONAL_BLOCKS));
    }

    /**
     * Runs every listener registered for the tab key against a fresh output and returns the items
     * it received, in order.
     */
    private static List<Item> tab(ResourceKey<CreativeModeTab> key) {
        FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput();
        CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(output);
        return output.getDisplayStacks().stream().map(ItemStack::getItem).toList();
    }
}
