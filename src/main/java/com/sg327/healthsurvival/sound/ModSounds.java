/*
 * Registers the cough and sneeze sound events when the class is loaded. The empty initialize
 * exists only so that calling it forces that loading.
 */
package com.sg327.healthsurvival.sound;

import com.sg327.healthsurvival.SurvivalSickness;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    public static final SoundEvent COUGH = register("cough");
    public static final SoundEvent SNEEZE = register("sneeze");

    private ModSounds() {
    }

    public static void initialize() {
    }

    private static SoundEvent register(String path) {
        Identifier id = SurvivalSickness.id(path);
        // A variable-range event has an audible distance that scales with the volume it is played
        // at.
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
