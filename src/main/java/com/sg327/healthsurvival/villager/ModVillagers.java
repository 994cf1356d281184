/*
 * Registers a point-of-interest type covering every block state of the Medicine Mixer and a Doctor
 * villager profession tied to it, keeping both plus a registry holder for the profession in static
 * fields used by DoctorEvents. initialize needs ModBlocks.MEDICINE_MIXER to exist, and
 * DOCTOR_PROFESSION_HOLDER stays null until it runs, so it must run before any villager is given
 * the profession. After registering the POI, it also pushes the mixer's block states into the
 * game's POI block-state lookup reflectively.
 */
package com.sg327.healthsurvival.villager;

import com.google.common.collect.ImmutableSet;
import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.block.ModBlocks;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers the Medicine Mixer point of interest and the Doctor villager profession.
 */
public final class ModVillagers {
    /**
     * Both keys live in the mod's namespace through SurvivalSickness.id.
     */
    public static final ResourceKey<PoiType> MEDICINE_MIXER_POI_KEY = ResourceKey.create(
            Registries.POINT_OF_INTEREST_TYPE,
            SurvivalSickness.id("medicine_mixer")
    );

    public static final ResourceKey<VillagerProfession> DOCTOR_PROFESSION_KEY = ResourceKey.create(
            Registries.VILLAGER_PROFESSION,
            SurvivalSickness.id("doctor")
    );

    /**
     * These three fields stay null until initialize runs.
     */
    public static PoiType MEDICINE_MIXER_POI;
    public static VillagerProfession DOCTOR_PROFESSION;
    public static Holder<VillagerProfession> DOCTOR_PROFESSION_HOLDER;

    private ModVillagers() {
    }

    public static void initialize() {
        // Every possible state is included, so the mixer counts as a workstation in any
        // orientation or variant.
        ImmutableSet<BlockState> workstationStates = ImmutableSet.copyOf(ModBlocks.MEDICINE_MIXER.getStateDefinition().getPossibleStates());

        MEDICINE_MIXER_POI = Registry.register(
                BuiltInRegistries.POINT_OF_INTEREST_TYPE,
                MEDICINE_MIXER_POI_KEY,
                new PoiType(workstationStates, 1, 1)
        );

        // Must come after registration, since the lookup wraps MEDICINE_MIXER_POI in a holder.
        registerPoiBlockStateLookup(workstationStates);

        DOCTOR_PROFESSION = Registry.register(
                BuiltInRegistries.VILLAGER_PROFESSION,
                DOCTOR_PROFESSION_KEY,
                new VillagerProfession(
                        Component.literal("Doctor"),
                        holder -> holder.is(MEDICINE_MIXER_POI_KEY),
                        holder -> holder.is(MEDICINE_MIXER_POI_KEY),
                        ImmutableSet.of(),
                        ImmutableSet.of(ModBlocks.MEDICINE_MIXER),
                        SoundEvents.BREWING_STAND_BREW,
                        new Int2ObjectOpenHashMap<>()
                )
        );

        // Used by DoctorEvents.applyDoctorProfession when setting villager data.
        DOCTOR_PROFESSION_HOLDER = BuiltInRegistries.VILLAGER_PROFESSION.wrapAsHolder(DOCTOR_PROFESSION);
    }

    /**
     * Adds the Medicine Mixer block states to vanilla's POI block-state lookup by reflectively
     * calling a static two-argument method of PoiTypes that takes the POI and a set of states.
     * If no such method is found or the call fails, only a warning is logged.
     */
    private static void registerPoiBlockStateLookup(Set<BlockState> workstationStates) {
        try {
            Class<?> poiTypesClass = Class.forName("net.minecraft.world.entity.ai.village.poi.PoiTypes");

            Object holder = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(MEDICINE_MIXER_POI);

            // getDeclaredMethods has no guaranteed order, so the first qualifying method found is
            // the one used.
            for (Method method : poiTypesClass.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) continue;
                if (method.getParameterCount() != 2) continue;

                Class<?> first = method.getParameterTypes()[0];
                Class<?> second = method.getParameterTypes()[1];
                if (!Set.class.isAssignableFrom(second)) continue;
                method.setAccessible(true);

                // The registry holder is tried before the plain POI, matching whichever form the
                // first parameter accepts.
                if (first.isInstance(holder)) {
                    method.invoke(null, holder, workstationStates);
                    SurvivalSickness.LOGGER.info("Registered Medicine Mixer POI block-state lookup for Doctor villagers.");
                    return;
                }

                if (first.isInstance(MEDICINE_MIXER_POI)) {
                    method.invoke(null, MEDICINE_MIXER_POI, workstationStates);
                    SurvivalSickness.LOGGER.info("Registered Medicine Mixer POI block-state lookup for Doctor villagers.");
                    return;
                }
            }

            SurvivalSickness.LOGGER.warn("Could not find POI block-state lookup method. Doctor trades still work, but vanilla job claiming may be limited.");
        } catch (Throwable throwable) {
            SurvivalSickness.LOGGER.warn(
                    "Could not register Medicine Mixer POI block-state lookup. Doctor trades still work, but vanilla job claiming may be limited.",
                    throwable
            );
        }
    }
}
