/*
 * Registers one DiseaseMobEffect per DiseaseType in the mob effect registry when the class first
 * loads, with each id under the mod namespace. It keeps the returned holders in an EnumMap so get
 * can look them up by disease.
 */
package com.sg327.healthsurvival.disease;

import com.sg327.healthsurvival.SurvivalSickness;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {
	private static final Map<DiseaseType, Holder<MobEffect>> EFFECTS = new EnumMap<>(DiseaseType.class);

	static {
		for (DiseaseType disease : DiseaseType.values()) {
			Holder.Reference<MobEffect> holder = Registry.registerForHolder(
					BuiltInRegistries.MOB_EFFECT,
					SurvivalSickness.id(disease.id()),
					new DiseaseMobEffect(disease)
			);
			EFFECTS.put(disease, holder);
		}
	}

	public static Holder<MobEffect> get(DiseaseType disease) {
		return EFFECTS.get(disease);
	}

	/**
	 * Calling this static method loads the class and runs the registration block first, so the
	 * logged count is the number of DiseaseType constants.
	 */
	public static void initialize() {
		SurvivalSickness.LOGGER.info("Registered {} disease effects.", EFFECTS.size());
	}
}
