/*
 * Follows a disease through its course in a TestGame. It worsens over time from level 0 to level
 * 2, survives the removal of all effects and gives its symptom effects and sounds. When severe, it
 * harms with the mod's sickness damage type.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.damage.ModDamageTypes;
import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.disease.ModEffects;
import com.sg327.healthsurvival.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class DiseaseCourseTest {
    private final TestGame game = new TestGame();
    private final ServerPlayer player = game.join("Patient", new BlockPos(0, 64, 0));

    @Test
    void anUntreatedDiseaseWorsensFromMildToMediumToSevere() {
        DiseaseHelper.applyDisease(player, DiseaseType.COLD, 0);

        // The cold reaches level 1 after 9500 ticks and level 2 after 17900 ticks in all. The
        // messages show that levels 0, 1 and 2 are mild, medium and severe.
        game.tick(9500);
        assertEquals(1, player.getEffect(ModEffects.get(DiseaseType.COLD)).getAmplifier());
        game.tick(8400);
        assertEquals(2, player.getEffect(ModEffects.get(DiseaseType.COLD)).getAmplifier());
        assertTrue(TestGame.told(player, "You developed medium Cold."));
        assertTrue(TestGame.told(player, "You developed severe Cold."));
        assertFalse(TestGame.told(player, "Milk"));
    }

    @Test
    void milkDoesNotCureATrackedDisease() {
        DiseaseHelper.applyDisease(player, DiseaseType.FLU, 0);
        game.tick(100);

        // Removing all effects is what milk does. The disease effect is back 100 ticks later, and
        // the player is told why.
        player.removeAllEffects();
        game.tick(100);
        assertTrue(player.hasEffect(ModEffects.get(DiseaseType.FLU)));
        assertTrue(TestGame.told(player, "Milk cannot cure diseases. Use the correct medicine."));
    }

    @Test
    void aDiseaseGivesItsSymptomsWhileItLasts() {
        DiseaseHelper.applyDisease(player, DiseaseType.COLD, 0);

        // By tick 180 the mild cold has applied mining fatigue, but not slowness, and has played
        // its sneeze.
        game.tick(180);
        assertTrue(player.hasEffect(MobEffects.MINING_FATIGUE));
        assertFalse(player.hasEffect(MobEffects.SLOWNESS));
        assertTrue(TestGame.told(player, "You sneeze."));
        assertTrue(game.level.sounds.contains(ModSounds.SNEEZE));
    }

    @Test
    void severeFeverHurtsWithTheSicknessDamageType() {
        DiseaseHelper.applyDisease(player, DiseaseType.FEVER, 2);

        // Health holds at 20 for 199 ticks and drops by exactly one point on tick 200.
        game.tick(199);
        assertEquals(20.0F, player.getHealth());
        game.tick(1);
        assertEquals(19.0F, player.getHealth());
        assertTrue(player.getLastDamageSource().is(ModDamageTypes.SICKNESS));
    }
}
