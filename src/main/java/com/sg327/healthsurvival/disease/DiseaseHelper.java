/*
 * Keeps a per-player record of active diseases and their levels (0 to 2), and keeps the matching
 * mob effects in step with it. hasDisease accepts either the record or the effect. applyDisease
 * writes both and messages the player, and cureDisease clears both. Each DiseaseEvents pass calls
 * restoreTrackedDiseases first, then progressIfNeeded.
 */
package com.sg327.healthsurvival.disease;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public class DiseaseHelper {
    /**
     * Player UUID to disease level. In this code, entries leave only through untrackDisease, which
     * also drops a player's map once it is empty.
     */
    private static final Map<UUID, EnumMap<DiseaseType, Integer>> ACTIVE_DISEASES = new HashMap<>();

    public static boolean hasDisease(ServerPlayer player, DiseaseType disease) {
        return isTracked(player, disease) || player.hasEffect(ModEffects.get(disease));
    }

    public static void applyDisease(ServerPlayer player, DiseaseType disease, int amplifier) {
        // Clamps the level to 0..2, so 5 becomes 2 and -1 becomes 0. The same level drives both
        // the record and the effect's duration.
        int level = Math.max(0, Math.min(2, amplifier));
        trackDisease(player, disease, level);

        player.addEffect(new MobEffectInstance(
                ModEffects.get(disease),
                disease.stageDurationTicks(level),
                level,
                false,
                true,
                true
        ));

        sendOverlayMessage(player, disease.appliedMessage(level));
    }

    public static void sendOverlayMessage(ServerPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }

    public static boolean cureDisease(ServerPlayer player, DiseaseType disease) {
        if (!hasDisease(player, disease)) return false;

        untrackDisease(player, disease);
        player.removeEffect(ModEffects.get(disease));
        sendOverlayMessage(player, disease.curedMessage());
        return true;
    }

    public static void restoreTrackedDiseases(ServerPlayer player) {
        EnumMap<DiseaseType, Integer> tracked = ACTIVE_DISEASES.get(player.getUUID());

        if (tracked == null || tracked.isEmpty()) {
            return;
        }

        boolean restored = false;

        // Any recorded disease whose effect is gone, whatever removed it, is re-added at its
        // recorded level with a full stage duration.
        for (Map.Entry<DiseaseType, Integer> entry : tracked.entrySet()) {
            DiseaseType disease = entry.getKey();
            int level = Math.max(0, Math.min(2, entry.getValue()));

            if (!player.hasEffect(ModEffects.get(disease))) {
                player.addEffect(new MobEffectInstance(
                        ModEffects.get(disease),
                        disease.stageDurationTicks(level),
                        level,
                        false,
                        true,
                        true
                ));
                restored = true;
            }
        }

        if (restored) {
            sendOverlayMessage(player, Component.literal("Milk cannot cure diseases. Use the correct medicine."));
        }
    }

    public static void progressIfNeeded(ServerPlayer player, DiseaseType disease) {
        MobEffectInstance effect = player.getEffect(ModEffects.get(disease));
        if (effect == null) return;

        // An effect added without going through applyDisease is adopted into the record here, so
        // later passes restore it too.
        if (!isTracked(player, disease)) {
            trackDisease(player, disease, effect.getAmplifier());
        }

        // Matches the 100-tick check interval: only an effect that would lapse before the next
        // check moves up a level. Level 2 is re-applied at 2.
        if (effect.getDuration() > 100) return;

        int current = effect.getAmplifier();
        int next = Math.min(2, current + 1);

        applyDisease(player, disease, next);
    }

    private static boolean isTracked(ServerPlayer player, DiseaseType disease) {
        EnumMap<DiseaseType, Integer> tracked = ACTIVE_DISEASES.get(player.getUUID());
        return tracked != null && tracked.containsKey(disease);
    }

    private static void trackDisease(ServerPlayer player, DiseaseType disease, int level) {
        ACTIVE_DISEASES
                .computeIfAbsent(player.getUUID(), ignored -> new EnumMap<>(DiseaseType.class))
                .put(disease, Math.max(0, Math.min(2, level)));
    }

    private static void untrackDisease(ServerPlayer player, DiseaseType disease) {
        EnumMap<DiseaseType, Integer> tracked = ACTIVE_DISEASES.get(player.getUUID());
        if (tracked == null) return;

        tracked.remove(disease);

        if (tracked.isEmpty()) {
            ACTIVE_DISEASES.remove(player.getUUID());
        }
    }
}
