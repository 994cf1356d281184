/*
 * Drives disease onset on the server. Every 100 ticks it visits each online player, keeps existing
 * diseases alive and progressing through DiseaseHelper, and then runs checks for weather, cold,
 * water, heat, hostile mobs, nearby sick players and a small random chance. Each check raises or
 * lowers a per-player, per-disease exposure counter through increaseExposure and decreaseExposure;
 * when a counter reaches its threshold the disease is applied and the counter resets. Counters,
 * warning flags and breathing state live in static maps keyed by player UUID. decayUnusedExposure
 * has to run last, because it reads which diseases the earlier checks raised during the same pass.
 */
package com.sg327.healthsurvival.disease;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DiseaseEvents {
    /**
     * One check per 100 server ticks, so each "check" counted below is about five seconds at the
     * normal 20 ticks per second.
     */
    private static final int CHECK_INTERVAL_TICKS = 100;
    private static final int WARNING_EXPOSURE = 3;
    /**
     * Extra exposure beyond a threshold that makes onset happen at level 1 instead of 0.
     */
    private static final int DEFAULT_DISEASE_EXPOSURE = 8;
    /**
     * Air at or below this counts as strained breathing, measured against the 300 of a full
     * supply.
     */
    private static final int LOW_AIR_LEVEL = 240;
    private static final int VANILLA_MAX_AIR = 300;

    private static final Map<UUID, EnumMap<DiseaseType, Integer>> EXPOSURE = new HashMap<>();
    /**
     * 1 once the warning for that disease has been sent. It goes back to 0 when exposure returns
     * to zero or the disease is applied, so each buildup warns only once.
     */
    private static final Map<UUID, EnumMap<DiseaseType, Integer>> WARNING_STAGE = new HashMap<>();
    /**
     * Consecutive checks spent underwater; reset to 0 on the first check above water.
     */
    private static final Map<UUID, Integer> UNDERWATER_TIME = new HashMap<>();
    /**
     * Breathing strain built up while diving. It is capped at 6 and drops by one per check out of
     * water.
     */
    private static final Map<UUID, Integer> RESPIRATORY_STRAIN = new HashMap<>();
    private static final Map<UUID, Boolean> WAS_UNDERWATER = new HashMap<>();
    /**
     * Diseases raised for each player during the current pass. decayUnusedExposure removes the
     * entry, so it never carries over to the next pass.
     */
    private static final Map<UUID, EnumSet<DiseaseType>> RAISED_THIS_CHECK = new HashMap<>();

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(DiseaseEvents::onEndServerTick);
    }

    private static void onEndServerTick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Restoring comes before progressing so that a re-added effect can level up in the
            // same pass. Both run before the checks, so hasDisease sees current diseases and
            // increaseExposure zeroes their counters instead of raising them.
            DiseaseHelper.restoreTrackedDiseases(player);

            for (DiseaseType type : DiseaseType.values()) {
                DiseaseHelper.progressIfNeeded(player, type);
            }

            checkEnvironment(player);
            checkDesertHeat(player);
            checkMobExposure(player);
            checkPlayerSpread(player);
            checkRandomIllness(player);
            decayUnusedExposure(player);
        }
    }

    /**
     * Cold, cough, frostbite and leg pain fall by one whenever their cause is absent. Infection,
     * diarrhoea and headache have no decrease here; they are lowered by decayUnusedExposure
     * instead.
     */
    private static void checkEnvironment(ServerPlayer player) {
        if (player.level().isRainingAt(player.blockPosition())) {
            increaseExposure(player, DiseaseType.COLD, 1, 7, "You are getting soaked. Find shelter or you may catch a cold.");

            // Cough is raised on only about 35% of rainy checks, so it builds more slowly than
            // cold.
            if (player.level().getRandom().nextFloat() < 0.35F) {
                increaseExposure(player, DiseaseType.COUGH, 1, 10, "Cold rain is irritating your throat.");
            }
        } else {
            decreaseExposure(player, DiseaseType.COLD, 1);
            decreaseExposure(player, DiseaseType.COUGH, 1);
        }

        if (player.isFreezing()) {
            increaseExposure(player, DiseaseType.FROSTBITE, 2, 6, "Your skin is going numb from the cold.");
        } else {
            decreaseExposure(player, DiseaseType.FROSTBITE, 1);
        }

        checkRespiratoryWaterStrain(player);

        // At or below 35% of max health, e.g. 7 of 20.
        if (player.getHealth() <= player.getMaxHealth() * 0.35F) {
            increaseExposure(player, DiseaseType.INFECTION, 1, 12, "Your wounds feel unsafe. Treat yourself before infection sets in.");
        }

        if (player.hasEffect(MobEffects.HUNGER)) {
            increaseExposure(player, DiseaseType.DIARRHEA, 1, 7, "Your stomach feels upset after eating unsafe food.");
        }

        if (player.hasEffect(MobEffects.POISON)) {
            increaseExposure(player, DiseaseType.INFECTION, 2, 6, "Poison is making your wound feel infected.");
        }

        if (player.isSprinting()) {
            increaseExposure(player, DiseaseType.LEG_PAIN, 1, 18, "Your legs are starting to ache from constant sprinting.");
        } else {
            decreaseExposure(player, DiseaseType.LEG_PAIN, 1);
        }

        // TIME_SINCE_REST counts ticks, so 72000 is three full 24000-tick days without sleeping.
        if (player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)) > 72000) {
            increaseExposure(player, DiseaseType.HEADACHE, 1, 10, "Lack of sleep is giving you a headache.");
        }
    }

    /**
     * While underwater, each strained check adds exposure and one strain point. On the first check
     * after surfacing, exposure rises again if strain remains and air is not yet full; otherwise
     * it falls.
     */
    private static void checkRespiratoryWaterStrain(ServerPlayer player) {
        UUID id = player.getUUID();
        boolean isUnderwater = player.isUnderWater();
        boolean wasUnderwater = WAS_UNDERWATER.getOrDefault(id, false);

        if (isUnderwater) {
            int underwaterChecks = UNDERWATER_TIME.getOrDefault(id, 0) + 1;
            UNDERWATER_TIME.put(id, underwaterChecks);

            // Either test is enough: low air right now, or a third consecutive underwater check
            // even with air still high.
            boolean strainedBreathing = player.getAirSupply() <= LOW_AIR_LEVEL || underwaterChecks >= 3;

            if (strainedBreathing) {
                RESPIRATORY_STRAIN.put(id, Math.min(6, RESPIRATORY_STRAIN.getOrDefault(id, 0) + 1));
                increaseExposure(player, DiseaseType.RESPIRATORY_ISSUE, 1, 7, "Repeated diving is straining your breathing.");
            } else {
                decreaseExposure(player, DiseaseType.RESPIRATORY_ISSUE, 1);
            }

            WAS_UNDERWATER.put(id, true);
            // Returns early so the surfacing logic below runs only on checks spent out of water.
            return;
        }

        UNDERWATER_TIME.put(id, 0);
        int strain = RESPIRATORY_STRAIN.getOrDefault(id, 0);

        // WAS_UNDERWATER is set false at the end of this check, so only the first dry check after
        // a dive can take this branch.
        if (wasUnderwater && strain > 0 && player.getAirSupply() < VANILLA_MAX_AIR) {
            increaseExposure(player, DiseaseType.RESPIRATORY_ISSUE, 1, 7, "Rapid diving without proper recovery is irritating your lungs.");
        } else {
            decreaseExposure(player, DiseaseType.RESPIRATORY_ISSUE, 1);
        }

        if (strain > 0) {
            RESPIRATORY_STRAIN.put(id, strain - 1);
        }

        WAS_UNDERWATER.put(id, false);
    }

    /**
     * Fever comes either from bright open sky in a hot biome or from fire, lava or magma close by.
     * Sprinting raises the gain to 2, and a food level of 8 or less also adds headache exposure.
     */
    private static void checkDesertHeat(ServerPlayer player) {
        Level level = player.level();
        BlockPos pos = player.blockPosition();

        boolean hotBiomeUnderSun = isBrightOpenSky(level, pos) && isHotBiome(level, pos);
        boolean extremeHeatNearby = isExtremeHeatBlockNearby(level, pos);

        if (hotBiomeUnderSun || extremeHeatNearby) {
            int exposure = player.isSprinting() ? 2 : 1;

            String warning = extremeHeatNearby
                    ? "Extreme heat nearby is making your body overheat."
                    : "The desert heat is making your body overheat.";

            increaseExposure(player, DiseaseType.FEVER, exposure, 9, warning);

            if (player.getFoodData().getFoodLevel() <= 8) {
                increaseExposure(player, DiseaseType.HEADACHE, 1, 12, "Heat and hunger are giving you a headache.");
            }
        } else {
            decreaseExposure(player, DiseaseType.FEVER, 1);
        }
    }

    /**
     * Requires sky visibility, then reads brightness through reflection. If the method is missing
     * or returns something other than an Integer, open sky alone counts as bright.
     */
    private static boolean isBrightOpenSky(Level level, BlockPos pos) {
        if (!level.canSeeSky(pos)) return false;

        try {
            Method method = level.getClass().getMethod("getMaxLocalRawBrightness", BlockPos.class);
            Object brightness = method.invoke(level, pos);

            if (brightness instanceof Integer value) {
                return value >= 12;
            }
        } catch (ReflectiveOperationException ignored) {
        }

        return true;
    }

    /**
     * Substring match on the biome id, so any id containing one of these words counts. The empty
     * string returned on failure never matches.
     */
    private static boolean isHotBiome(Level level, BlockPos pos) {
        String biomeId = biomeId(level, pos);
        return biomeId.contains("desert")
                || biomeId.contains("badlands")
                || biomeId.contains("savanna")
                || biomeId.contains("nether_wastes")
                || biomeId.contains("basalt_deltas");
    }

    /**
     * Reads the biome holder's registry key through reflection. A reflection failure, an unbound
     * key or a null id each yield an empty string.
     */
    private static String biomeId(Level level, BlockPos pos) {
        try {
            Object biomeHolder = level.getBiome(pos);
            Method unwrapKey = biomeHolder.getClass().getMethod("unwrapKey");
            Object optionalKey = unwrapKey.invoke(biomeHolder);

            if (!(optionalKey instanceof Optional<?> optional)) return "";
            if (!optional.isPresent()) return "";

            Object key = optional.get();
            Method identifier = key.getClass().getMethod("identifier");
            Object id = identifier.invoke(key);
            return id == null ? "" : id.toString();
        } catch (ReflectiveOperationException ignored) {
            return "";
        }
    }

    /**
     * Scans a 5 by 3 by 5 box (75 blocks): two blocks out horizontally and one up and down. It
     * stops at the first match.
     */
    private static boolean isExtremeHeatBlockNearby(Level level, BlockPos center) {
        for (int x = -2; x <= 2; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockState state = level.getBlockState(center.offset(x, y, z));
                    String blockId = blockId(state);

                    if (blockId.equals("minecraft:lava")
                            || blockId.equals("minecraft:magma_block")
                            || blockId.equals("minecraft:fire")
                            || blockId.equals("minecraft:soul_fire")
                            || blockId.equals("minecraft:campfire")
                            || blockId.equals("minecraft:soul_campfire")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static String blockId(BlockState state) {
        Object key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return key == null ? "" : key.toString();
    }

    /**
     * Each carrier mob within 4 blocks of the player's bounding box adds exposure, so several mobs
     * stack within one check. A mob within 2.5 blocks (squared distance 6.25) adds 2: a zombie 2
     * blocks away adds 2 infection, one 3.5 blocks away adds 1.
     */
    private static void checkMobExposure(ServerPlayer player) {
        List<LivingEntity> nearby = player.level().getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(4.0D),
                entity -> isDiseaseCarrier(entity.getType())
        );

        for (LivingEntity entity : nearby) {
            EntityType<?> type = entity.getType();
            double distance = player.distanceToSqr(entity);
            int amount = distance <= 6.25D ? 2 : 1;

            if (isType(type, "zombie")) {
                increaseExposure(player, DiseaseType.INFECTION, amount, 6, "A zombie is spreading infection nearby.");
            }

            if (isType(type, "husk")) {
                increaseExposure(player, DiseaseType.FEVER, amount, 6, "The husk's dry sickness is affecting you.");
            }

            if (isType(type, "drowned")) {
                increaseExposure(player, DiseaseType.RESPIRATORY_ISSUE, amount, 6, "The drowned is making your breathing feel heavy.");
            }

            if (isType(type, "cave_spider")) {
                increaseExposure(player, DiseaseType.INFECTION, amount + 1, 5, "The cave spider bite risk feels dangerous.");
            }

            // Ids are matched exactly, so a cave spider does not also enter this branch. A plain
            // spider adds a flat 1 at any distance.
            if (isType(type, "spider")) {
                increaseExposure(player, DiseaseType.INFECTION, 1, 9, "Spider venom may infect open wounds.");
            }

            if (isType(type, "stray")) {
                increaseExposure(player, DiseaseType.FROSTBITE, amount, 6, "The stray's frozen air chills your body.");
            }

            if (isType(type, "witch")) {
                increaseExposure(player, DiseaseType.FLU, amount + 1, 5, "The witch's magic makes you feel feverish.");
                increaseExposure(player, DiseaseType.DIARRHEA, amount, 7, "The witch's brew upsets your stomach.");
            }

            if (isType(type, "slime")) {
                increaseExposure(player, DiseaseType.COUGH, amount, 7, "The slime leaves a sticky irritation in the air.");
            }
        }
    }

    /**
     * Pre-filters the entity search. checkMobExposure only ever sees mobs whose ids appear here.
     */
    private static boolean isDiseaseCarrier(EntityType<?> type) {
        return isType(type, "zombie")
                || isType(type, "husk")
                || isType(type, "drowned")
                || isType(type, "cave_spider")
                || isType(type, "spider")
                || isType(type, "stray")
                || isType(type, "witch")
                || isType(type, "slime");
    }

    /**
     * Compares the full id in the minecraft namespace, so entity types from other namespaces never
     * match.
     */
    private static boolean isType(EntityType<?> type, String entityPath) {
        Object key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return key != null && ("minecraft:" + entityPath).equals(key.toString());
    }

    /**
     * Each other player within 3 blocks who has one of the five contagious diseases adds exposure,
     * and several such players stack. Because the outer loop visits every player, sick players
     * also expose each other.
     */
    private static void checkPlayerSpread(ServerPlayer player) {
        List<ServerPlayer> nearbyPlayers = player.level().getEntitiesOfClass(
                ServerPlayer.class,
                player.getBoundingBox().inflate(3.0D),
                other -> other != player
        );

        for (ServerPlayer other : nearbyPlayers) {
            spreadIfCarrier(other, player, DiseaseType.COLD, 2, 9);
            spreadIfCarrier(other, player, DiseaseType.COUGH, 2, 8);
            spreadIfCarrier(other, player, DiseaseType.FLU, 1, 7);
            spreadIfCarrier(other, player, DiseaseType.FEVER, 2, 9);
            spreadIfCarrier(other, player, DiseaseType.RESPIRATORY_ISSUE, 2, 10);
        }
    }

    private static void spreadIfCarrier(ServerPlayer carrier, ServerPlayer target, DiseaseType disease, int amount, int threshold) {
        if (DiseaseHelper.hasDisease(carrier, disease)) {
            increaseExposure(target, disease, amount, threshold, "You are standing close to a sick player.");
        }
    }

    private static void checkRandomIllness(ServerPlayer player) {
        // Skips players with instant building and anyone already sick. At 0.15% per check, onset
        // averages about once per 667 checks, roughly 55 minutes.
        if (!player.getAbilities().instabuild && !hasAnyDisease(player) && player.level().getRandom().nextFloat() < 0.0015F) {
            DiseaseType[] diseases = new DiseaseType[]{
                    DiseaseType.COLD,
                    DiseaseType.COUGH,
                    DiseaseType.HEADACHE,
                    DiseaseType.DIARRHEA,
                    DiseaseType.FEVER
            };

            DiseaseType disease = diseases[player.level().getRandom().nextInt(diseases.length)];

            DiseaseHelper.sendOverlayMessage(player, Component.literal("You suddenly feel unwell..."));
            // Applies level 0 directly, with no exposure buildup and no warning.
            DiseaseHelper.applyDisease(player, disease, 0);
        }
    }

    private static boolean hasAnyDisease(ServerPlayer player) {
        for (DiseaseType type : DiseaseType.values()) {
            if (DiseaseHelper.hasDisease(player, type)) return true;
        }
        return false;
    }

    /**
     * If the player already has the disease, the counter is zeroed instead of raised. The warning
     * fires once at 3. At the threshold the disease is applied and the counter and warning reset.
     * Example: rain with threshold 7 warns on the third wet check and gives a level 0 cold on the
     * seventh.
     */
    private static void increaseExposure(ServerPlayer player, DiseaseType type, int amount, int threshold, String warning) {
        if (DiseaseHelper.hasDisease(player, type)) {
            setExposure(player, type, 0);
            return;
        }

        // The type is marked before the threshold test, so decayUnusedExposure leaves it alone
        // this pass even if the counter was just reset.
        RAISED_THIS_CHECK.computeIfAbsent(player.getUUID(), ignored -> EnumSet.noneOf(DiseaseType.class)).add(type);
        int exposure = getExposure(player, type) + amount;
        setExposure(player, type, exposure);

        if (exposure >= WARNING_EXPOSURE && getWarningStage(player, type) == 0) {
            DiseaseHelper.sendOverlayMessage(player, Component.literal(warning));
            setWarningStage(player, type, 1);
        }

        if (exposure >= threshold) {
            // Example: with threshold 5, exposure jumping from 4 to 13 meets 5 + 8, so onset is at
            // level 1.
            int level = exposure >= threshold + DEFAULT_DISEASE_EXPOSURE ? 1 : 0;

            DiseaseHelper.applyDisease(player, type, level);
            setExposure(player, type, 0);
            setWarningStage(player, type, 0);
        }
    }

    /**
     * Does nothing at zero. Once the counter reaches zero the warning stage is cleared, so the
     * next buildup warns again.
     */
    private static void decreaseExposure(ServerPlayer player, DiseaseType type, int amount) {
        int exposure = getExposure(player, type);

        if (exposure <= 0) return;

        setExposure(player, type, Math.max(0, exposure - amount));

        if (getExposure(player, type) == 0) {
            setWarningStage(player, type, 0);
        }
    }

    /**
     * Lowers by one each disease not raised this pass. It skips the five types whose own checks
     * already lower them when their cause is absent, so they are not lowered twice.
     */
    private static void decayUnusedExposure(ServerPlayer player) {
        EnumSet<DiseaseType> raised = RAISED_THIS_CHECK.remove(player.getUUID());
        Map<DiseaseType, Integer> map = EXPOSURE.get(player.getUUID());
        if (map == null) return;

        for (DiseaseType type : DiseaseType.values()) {
            if (type == DiseaseType.COLD
                    || type == DiseaseType.COUGH
                    || type == DiseaseType.FROSTBITE
                    || type == DiseaseType.RESPIRATORY_ISSUE
                    || type == DiseaseType.FEVER) {
                continue;
            }
            if (raised != null && raised.contains(type)) continue;

            decreaseExposure(player, type, 1);
        }
    }

    private static int getExposure(ServerPlayer player, DiseaseType type) {
        return exposureMap(player).getOrDefault(type, 0);
    }

    /**
     * Clamped at zero, so counters never go negative.
     */
    private static void setExposure(ServerPlayer player, DiseaseType type, int value) {
        exposureMap(player).put(type, Math.max(0, value));
    }

    private static int getWarningStage(ServerPlayer player, DiseaseType type) {
        return warningMap(player).getOrDefault(type, 0);
    }

    private static void setWarningStage(ServerPlayer player, DiseaseType type, int value) {
        warningMap(player).put(type, value);
    }

    /**
     * Creates the player's map on first access, so even reads through getExposure allocate one.
     */
    private static EnumMap<DiseaseType, Integer> exposureMap(ServerPlayer player) {
        return EXPOSURE.computeIfAbsent(player.getUUID(), ignored -> new EnumMap<>(DiseaseType.class));
    }

    private static EnumMap<DiseaseType, Integer> warningMap(ServerPlayer player) {
        return WARNING_STAGE.computeIfAbsent(player.getUUID(), ignored -> new EnumMap<>(DiseaseType.class));
    }
}
