/*
 * Checks how players catch diseases from their surroundings by running a TestGame for set numbers
 * of ticks, then reading overlay messages and applied diseases. Each test brackets a warning or a
 * disease between two tick counts, so changing an exposure rate or threshold moves these numbers.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CatchingDiseaseTest {
    private static final BlockPos SPOT = new BlockPos(0, 64, 0);

    @Test
    void rainWarnsAtExposureThreeAndGivesAColdAtItsThreshold() {
        TestGame game = new TestGame();
        // Clear time 0, rain time 6000, raining, not thundering. The rain lasts well past the 700
        // ticks this test runs.
        game.level.setWeatherParameters(0, 6000, true, false);
        ServerPlayer player = game.join("Walker", SPOT);

        // The warning falls between tick 200 and tick 300, and the cold between tick 600 and tick
        // 700. Each of these points is pinned to a 100-tick window.
        game.tick(200);
        assertFalse(TestGame.told(player, "getting soaked"));
        game.tick(100);
        assertTrue(TestGame.told(player, "You are getting soaked."));
        game.tick(300);
        assertFalse(DiseaseHelper.hasDisease(player, DiseaseType.COLD));
        game.tick(100);
        assertTrue(DiseaseHelper.hasDisease(player, DiseaseType.COLD));
        assertTrue(TestGame.told(player, "You developed mild Cold."));
    }

    @Test
    void exposureDecaysOutOfTheRain() {
        TestGame game = new TestGame();
        ServerPlayer player = game.join("Wanderer", SPOT);

        // The sequence is 200 rainy ticks, 200 dry ticks, then 200 rainy ticks. That is 400 rainy
        // ticks in total, past the 300 that gave a warning under steady rain, so getting no
        // warning shows that exposure fell during the dry spell.
        game.level.setWeatherParameters(0, 6000, true, false);
        game.tick(200);
        game.level.setWeatherParameters(6000, 0, false, false);
        game.tick(200);
        game.level.setWeatherParameters(0, 6000, true, false);
        game.tick(200);
        assertFalse(TestGame.told(player, "getting soaked"));
    }

    @Test
    void aNearbyZombieGivesAnInfection() {
        TestGame game = new TestGame();
        ServerPlayer player = game.join("Fighter", SPOT);
        Mob zombie = new Mob(EntityType.ZOMBIE, game.level);
        // The zombie stands one block from the player. The warning comes by tick 200 and the
        // infection between tick 200 and tick 300.
        zombie.setPos(player.getX() + 1, player.getY(), player.getZ());
        game.level.addFreshEntity(zombie);

        game.tick(200);
        assertTrue(TestGame.told(player, "A zombie is spreading infection nearby."));
        assertFalse(DiseaseHelper.hasDisease(player, DiseaseType.INFECTION));
        game.tick(100);
        assertTrue(DiseaseHelper.hasDisease(player, DiseaseType.INFECTION));
    }

    @Test
    void aSickPlayerPassesTheColdToOneBesideThem() {
        TestGame game = new TestGame();
        ServerPlayer carrier = game.join("Carrier", SPOT);
        ServerPlayer neighbour = game.join("Neighbour", SPOT.offset(1, 0, 0));
        // The carrier has a mild cold at level 0. The neighbour one block away stays healthy
        // through tick 700 and has caught it by tick 800, along with a warning.
        DiseaseHelper.applyDisease(carrier, DiseaseType.COLD, 0);

        game.tick(700);
        assertFalse(DiseaseHelper.hasDisease(neighbour, DiseaseType.COLD));
        game.tick(100);
        assertTrue(TestGame.told(neighbour, "You are standing close to a sick player."));
        assertTrue(DiseaseHelper.hasDisease(neighbour, DiseaseType.COLD));
    }

    @Test
    void sprintingNoSleepLowHealthHungerAndDivingEachGiveTheirDisease() {
        TestGame game = new TestGame();
        // Each player stands 10 blocks further along x and has a single cause. All five must have
        // their own disease within 1800 ticks.
        ServerPlayer runner = game.join("Runner", SPOT);
        runner.setSprinting(true);
        ServerPlayer nightOwl = game.join("NightOwl", SPOT.offset(10, 0, 0));
        // 72001 is one tick past three full 24000-tick days without rest.
        nightOwl.getStats().setValue(nightOwl, Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 72001);
        ServerPlayer wounded = game.join("Wounded", SPOT.offset(20, 0, 0));
        wounded.setHealth(7.0F);
        ServerPlayer hungry = game.join("Hungry", SPOT.offset(30, 0, 0));
        // The hunger effect lasts 20000 ticks, far longer than the 1800-tick run.
        hungry.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20000, 0, false, true, true));
        ServerPlayer diver = game.join("Diver", SPOT.offset(40, 0, 0));
        // Water goes one block above the diver's feet, in the block the head occupies, so the
        // diver is underwater.
        game.level.setBlock(SPOT.offset(40, 1, 0), Blocks.WATER.defaultBlockState(), 3);

        game.tick(1800);
        assertTrue(DiseaseHelper.hasDisease(runner, DiseaseType.LEG_PAIN));
        assertTrue(DiseaseHelper.hasDisease(nightOwl, DiseaseType.HEADACHE));
        assertTrue(DiseaseHelper.hasDisease(wounded, DiseaseType.INFECTION));
        assertTrue(DiseaseHelper.hasDisease(hungry, DiseaseType.DIARRHEA));
        assertTrue(DiseaseHelper.hasDisease(diver, DiseaseType.RESPIRATORY_ISSUE));
    }

    @Test
    void desertSunAndHeatBlocksGiveFeverButPlainsDoNot() {
        // Each biome needs its own TestGame. The desert and plains games run side by side for 900
        // ticks each.
        TestGame desert = new TestGame(Biomes.DESERT);
        ServerPlayer traveller = desert.join("Traveller", SPOT);
        TestGame plains = new TestGame(Biomes.PLAINS);
        ServerPlayer farmer = plains.join("Farmer", SPOT);
        ServerPlayer smith = plains.join("Smith", SPOT.offset(50, 0, 0));
        // Lava sits one block from the smith and 51 blocks from the farmer. The farmer must end
        // with no fever and no overlay message at all.
        plains.level.setBlock(SPOT.offset(51, 0, 0), Blocks.LAVA.defaultBlockState(), 3);

        desert.tick(900);
        plains.tick(900);
        assertTrue(TestGame.told(traveller, "The desert heat is making your body overheat."));
        assertTrue(DiseaseHelper.hasDisease(traveller, DiseaseType.FEVER));
        assertTrue(TestGame.told(smith, "Extreme heat nearby is making your body overheat."));
        assertTrue(DiseaseHelper.hasDisease(smith, DiseaseType.FEVER));
        assertFalse(DiseaseHelper.hasDisease(farmer, DiseaseType.FEVER));
        assertTrue(farmer.overlayMessages.isEmpty());
    }
}
