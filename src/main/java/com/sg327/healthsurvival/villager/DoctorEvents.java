/*
 * Turns villagers near an unclaimed Medicine Mixer block into "Doctor" villagers with their own
 * trade list, and handles clicks on them. A server tick handler periodically scans villagers near
 * each player: free villagers within 8 blocks of an unclaimed mixer are hired, and existing
 * Doctors have their mixer re-checked, walk toward it and get their offers rebuilt on a timer.
 * Per-Doctor state (xp, lock flag, mixer position, offers, last restock time) lives in the static
 * DOCTORS map keyed by UUID; stateFor creates it lazily from the villager's saved xp, and it is
 * dropped on job loss or destroying unload. An empty-hand click on a Doctor diagnoses the player's
 * first active disease and, unless sneaking, opens a DoctorMerchant trade screen whose trades add
 * xp, raise the level and rebuild offers.
 */
package com.sg327.healthsurvival.villager;

import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.disease.DiseaseHelper;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.disease.ModEffects;
import com.sg327.healthsurvival.item.ModItems;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * Custom Doctor villager: one Medicine Mixer equals one Doctor.
 */
public class DoctorEvents {
    /**
     * The tick handler only does work when the server tick count is a multiple of this, e.g. tick
     * 40 runs while ticks 41 to 59 return at once.
     */
    private static final int WORKSTATION_CHECK_INTERVAL_TICKS = 20;
    /**
     * Minimum game-time gap between offer rebuilds, e.g. a restock at time 1000 allows the next
     * one from 3400.
     */
    private static final long RESTOCK_INTERVAL_TICKS = 2400L;

    /**
     * Used both as the custom name written onto Doctors and as the trade screen title; isDoctor
     * also accepts any villager whose name reads exactly "Doctor".
     */
    private static final Component DOCTOR_NAME = Component.literal("Doctor");
    /**
     * Only xp survives a reload, through the villager's own data; workstation, offers and restock
     * time exist only here and are rebuilt by stateFor and refreshWorkstation.
     */
    private static final Map<UUID, DoctorState> DOCTORS = new HashMap<>();

    public static void initialize() {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Returning PASS leaves the click to other handlers and normal villager behaviour;
            // SUCCESS consumes it.
            if (level.isClientSide()) return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;
            if (!(entity instanceof LivingEntity livingEntity) || !isVillager(livingEntity)) {
                return InteractionResult.PASS;
            }

            ItemStack heldStack = player.getItemInHand(hand);
            if (!isDoctor(livingEntity)) {
                // Not a Doctor: let Minecraft open normal villager trades.
                return InteractionResult.PASS;
            }

            // stateFor may create the state here, and refreshWorkstation may claim a different
            // mixer within 48 blocks if the old block is gone.
            DoctorState state = stateFor(livingEntity);
            refreshWorkstation(level, livingEntity, state);

            // A Doctor that has never traded loses the job when no mixer can be found; a locked
            // one keeps trading without a mixer.
            if (!hasValidWorkstation(level, state) && !state.locked) {
                removeDoctor(livingEntity);
                serverPlayer.sendSystemMessage(Component.literal("Doctor lost the Medicine Mixer workstation before trading and became unemployed."));
                DiseaseHelper.sendOverlayMessage(serverPlayer, Component.literal("Doctor job removed."));
                // SUCCESS stops the plain villager screen from also opening on this click.
                return InteractionResult.SUCCESS;
            }

            // Do not open a Doctor UI while the player is holding an item.
            if (!heldStack.isEmpty()) {
                // Held items get normal villager handling instead of the Doctor screen.
                return InteractionResult.PASS;
            }

            // Empty-hand shift-click gives a quick diagnosis and does not open trades.
            if (player.isShiftKeyDown()) {
                diagnose(serverPlayer);
            } else {
                diagnose(serverPlayer);
                // Only a locked Doctor can reach here without a mixer, since an unlocked one was
                // removed above.
                if (!hasValidWorkstation(level, state)) {
                    serverPlayer.sendSystemMessage(Component.literal("Doctor: My Medicine Mixer is missing. I can still trade, but I cannot restock until I claim a new mixer."));
                }
                openDoctorTrades(serverPlayer, livingEntity, state);
            }
            return InteractionResult.SUCCESS;
        });

        ServerTickEvents.END_SERVER_TICK.register(DoctorEvents::assignDoctorsFromMedicineMixers);
        // Only removals whose reason destroys the entity drop the state; chunk unloads keep it so
        // the Doctor resumes with the same mixer and offers.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            if (entity.getRemovalReason().shouldDestroy()) DOCTORS.remove(entity.getUUID());
        });
    }

    private static void assignDoctorsFromMedicineMixers(MinecraftServer server) {
        if (server.getTickCount() % WORKSTATION_CHECK_INTERVAL_TICKS != 0) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Level level = player.level();
            // A villager within 64 blocks of several players is visited once per player in the
            // same tick; the restock timer and the isDoctor check keep the repeat visits from
            // rebuilding or rehiring twice.
            List<LivingEntity> nearbyVillagers = level.getEntitiesOfClass(
                    LivingEntity.class,
                    player.getBoundingBox().inflate(64.0),
                    DoctorEvents::isVillager
            );

            for (LivingEntity villager : nearbyVillagers) {
                if (isDoctor(villager)) {
                    DoctorState state = stateFor(villager);
                    refreshWorkstation(level, villager, state);
                    // Same rule as on interaction: unlocked Doctors without a mixer are fired.
                    if (!hasValidWorkstation(level, state) && !state.locked) {
                        removeDoctor(villager);
                        continue;
                    }

                    // A locked Doctor without a mixer stays a Doctor but neither walks nor
                    // restocks.
                    if (hasValidWorkstation(level, state)) {
                        moveTowardWorkstation(villager, state.workstation);
                        restockIfReady(level, villager, state);
                    }
                    continue;
                }
                // Hiring uses a radius of 8, while an existing Doctor may search 48 blocks for a
                // replacement mixer.
                BlockPos workstation = findNearbyUnclaimedMedicineMixer(level, villager.blockPosition(), 8, villager.getUUID());
                if (workstation != null) makeDoctor(villager, workstation);
            }
        }
    }

    private static DoctorState stateFor(LivingEntity doctor) {
        // Creates state lazily, so a villager counted as Doctor only by its name also gets state
        // on first use.
        DoctorState state = DOCTORS.get(doctor.getUUID());
        if (state == null) {
            state = new DoctorState();
            if (doctor instanceof Villager villager) {
                // A Doctor's xp is kept on the villager, which the game saves.
                state.xp = villager.getVillagerXp();
                // Any saved xp means the Doctor has traded, so it keeps its job after a reload
                // even without a mixer.
                state.locked = state.xp > 0;
            }
            // Non-Villager entities start at xp 0, so they get the level 1 offers.
            state.offers = buildOffers(doctorLevel(state.xp));
            DOCTORS.put(doctor.getUUID(), state);
        }
        return state;
    }

    private static void refreshWorkstation(Level level, LivingEntity villager, DoctorState state) {
        // A stored position whose block is no longer a Medicine Mixer is forgotten before
        // searching again.
        if (state.workstation != null && !level.getBlockState(state.workstation).is(ModBlocks.MEDICINE_MIXER)) {
            state.workstation = null;
        }
        if (state.workstation == null) {
            // Passing this villager's UUID lets it re-find a mixer it already has claimed.
            BlockPos newWorkstation = findNearbyUnclaimedMedicineMixer(level, villager.blockPosition(), 48, villager.getUUID());
            if (newWorkstation != null) {
                state.workstation = newWorkstation.immutable();
                spawnJobParticles(villager);
            }
        }
    }

    private static boolean hasValidWorkstation(Level level, DoctorState state) {
        // Called after refreshWorkstation, so false means no unclaimed mixer was found within 48
        // blocks.
        return state.workstation != null && level.getBlockState(state.workstation).is(ModBlocks.MEDICINE_MIXER);
    }

    private static boolean isWorkstationClaimed(BlockPos workstation, UUID exceptDoctor) {
        // Linear scan over all tracked Doctors; a mixer counts as claimed if any other Doctor's
        // stored position equals it.
        for (Map.Entry<UUID, DoctorState> entry : DOCTORS.entrySet()) {
            if (entry.getKey().equals(exceptDoctor)) continue;
            DoctorState state = entry.getValue();
            if (state.workstation != null && state.workstation.equals(workstation)) return true;
        }
        return false;
    }

    private static BlockPos findNearbyUnclaimedMedicineMixer(Level level, BlockPos center, int radius, UUID exceptDoctor) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        // Scans a (2r+1) x 5 x (2r+1) box: radius 8 checks 17*5*17 = 1445 positions, radius 48
        // checks 97*5*97 = 47045.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    if (!level.getBlockState(pos).is(ModBlocks.MEDICINE_MIXER)) continue;
                    if (isWorkstationClaimed(pos, exceptDoctor)) continue;
                    double dx = center.getX() - pos.getX();
                    double dy = center.getY() - pos.getY();
                    double dz = center.getZ() - pos.getZ();
                    double distance = dx * dx + dy * dy + dz * dz;
                    // The comparison is strict, so on equal squared distance the first position
                    // found (lowest x, then y, then z) wins; null is returned when none match.
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = pos.immutable();
                    }
                }
            }
        }

        return best;
    }

    private static boolean isVillager(LivingEntity entity) {
        return isType(entity.getType(), "villager");
    }

    private static boolean isType(EntityType<?> type, String entityPath) {
        Object id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // Compares the full registry id, so only the entity type registered as
        // "minecraft:villager" matches; a missing id gives false.
        return id != null && ("minecraft:" + entityPath).equals(id.toString());
    }

    private static boolean isDoctor(LivingEntity villager) {
        // A villager counts as a Doctor if tracked in DOCTORS or if its custom name is exactly
        // "Doctor".
        if (DOCTORS.containsKey(villager.getUUID())) return true;
        Component name = villager.getCustomName();
        return name != null && "Doctor".equals(name.getString());
    }

    private static void makeDoctor(LivingEntity villager, BlockPos workstation) {
        // The visible name is what lets isDoctor recognise this villager after a reload, when
        // DOCTORS starts empty.
        villager.setCustomName(DOCTOR_NAME);
        villager.setCustomNameVisible(true);

        DoctorState state = stateFor(villager);
        state.workstation = workstation.immutable();
        // Offers are rebuilt from the villager's xp so a rehired Doctor trades at its current
        // level.
        state.offers = buildOffers(doctorLevel(state.xp));
        applyDoctorProfession(villager, doctorLevel(state.xp), state.xp);

        spawnJobParticles(villager);
    }

    private static void removeDoctor(LivingEntity villager) {
        // Clears whatever custom name the villager has.
        villager.setCustomName(null);
        villager.setCustomNameVisible(false);
        // This resets the villager's xp to 0, so a later rehire starts again at level 1 and
        // unlocked.
        clearDoctorProfession(villager);
        DOCTORS.remove(villager.getUUID());
    }

    /**
     * Gives a real villager the Doctor profession with the given level and XP.
     */
    private static void applyDoctorProfession(LivingEntity villager, int level, int xp) {
        // Only real Villager instances get profession data; other living entities carry just the
        // name and map state.
        if (villager instanceof Villager realVillager) {
            realVillager.setVillagerData(
                    realVillager.getVillagerData()
                            .withProfession(ModVillagers.DOCTOR_PROFESSION_HOLDER)
                            .withLevel(Math.max(1, Math.min(5, level)))
            );
            realVillager.setVillagerXp(xp);
            rememberDoctorWorkstation(realVillager);
        }
    }

    private static void rememberDoctorWorkstation(Villager villager) {
        DoctorState state = DOCTORS.get(villager.getUUID());
        // Nothing is stored when there is no state or no mixer, or when the level is not a server
        // level.
        if (state == null || state.workstation == null) return;
        if (!(villager.level() instanceof ServerLevel serverLevel)) return;

        // Store the Medicine Mixer as the villager's job site.
        try {
            villager.getBrain().setMemory(
                    MemoryModuleType.JOB_SITE,
                    GlobalPos.of(serverLevel.dimension(), state.workstation)
            );
        } catch (Throwable ignored) {
            // Doctor trades still work without the job-site memory.
        }
    }

    private static void clearDoctorProfession(LivingEntity villager) {
        if (villager instanceof Villager realVillager) {
            try {
                realVillager.getBrain().eraseMemory(MemoryModuleType.JOB_SITE);
            } catch (Throwable ignored) {
                // Ignore brain API failures; the profession is still reset below.
            }

            // Resets to the NONE profession at level 1 with 0 xp, undoing applyDoctorProfession.
            VillagerProfession none = BuiltInRegistries.VILLAGER_PROFESSION.getValueOrThrow(VillagerProfession.NONE);
            realVillager.setVillagerData(
                    realVillager.getVillagerData()
                            .withProfession(BuiltInRegistries.VILLAGER_PROFESSION.wrapAsHolder(none))
                            .withLevel(1)
            );
            realVillager.setVillagerXp(0);
        }
    }

    private static void restockIfReady(Level level, LivingEntity doctor, DoctorState state) {
        long time = level.getGameTime();
        // lastRestockTick starts at 0, so the first check after state creation restocks once game
        // time is at least 2400.
        if (time - state.lastRestockTick < RESTOCK_INTERVAL_TICKS) return;

        state.lastRestockTick = time;
        // Rebuilding replaces every offer with a fresh one, which resets their use counts.
        state.offers = buildOffers(doctorLevel(state.xp));
    }

    private static void moveTowardWorkstation(LivingEntity villager, BlockPos workstation) {
        if (workstation == null) return;
        // Stops when already within 3 blocks (3 squared = 9) of the block centre.
        if (villager.distanceToSqr(workstation.getX() + 0.5, workstation.getY() + 0.5, workstation.getZ() + 0.5) <= 9.0) return;

        try {
            // The navigation methods are looked up by name at run time; if either is not found,
            // the exception is swallowed and the villager simply does not walk.
            Method getNavigation = villager.getClass().getMethod("getNavigation");
            Object navigation = getNavigation.invoke(villager);
            Method moveTo = navigation.getClass().getMethod("moveTo", double.class, double.class, double.class, double.class);
            moveTo.invoke(navigation, workstation.getX() + 0.5, workstation.getY(), workstation.getZ() + 0.5, 0.55);
        } catch (ReflectiveOperationException ignored) {
            // Pathing toward the workstation is optional.
        }
    }

    private static void spawnJobParticles(LivingEntity villager) {
        if (!(villager.level() instanceof ServerLevel serverLevel)) return;
        // Sends 16 happy-villager particles around the head plus a yes sound when a mixer is
        // claimed.
        serverLevel.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                villager.getX(), villager.getY() + 1.1, villager.getZ(),
                16,
                0.45, 0.55, 0.45,
                0.02
        );
        serverLevel.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    private static void spawnUpgradeParticles(LivingEntity villager) {
        if (!(villager.level() instanceof ServerLevel serverLevel)) return;
        // A larger burst (28 particles) and higher-pitched sound marks a level-up.
        serverLevel.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                villager.getX(), villager.getY() + 1.25, villager.getZ(),
                28,
                0.60, 0.70, 0.60,
                0.04
        );
        serverLevel.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1.2F, 1.25F);
    }

    private static void diagnose(ServerPlayer player) {
        // Only the first disease in DiseaseType declaration order is reported, even if the player
        // has several.
        DiseaseType disease = firstDisease(player);
        if (disease == null) {
            player.sendSystemMessage(Component.literal("Doctor: You look healthy. No active disease found."));
            DiseaseHelper.sendOverlayMessage(player, Component.literal("Doctor diagnosis: healthy."));
            return;
        }

        int stage = diseaseStage(player, disease);
        String stageName = disease.stageName(stage);
        String medicineName = medicineNameFor(disease);
        // The quoted cost follows the stage, e.g. amplifier 1 gives stage 1 and 7 emeralds; stage
        // 2 or more gives 11.
        int cost = emeraldCost(stage);

        player.sendSystemMessage(Component.literal(
                "Doctor: You have " + stageName + " " + disease.displayName() + ". "
                        + "Recommended medicine: " + medicineName + ". "
                        + "Trade cost starts from " + cost + " emeralds."
        ));
        DiseaseHelper.sendOverlayMessage(player, Component.literal("Doctor diagnosis: " + stageName + " " + disease.displayName()));
    }

    private static void openDoctorTrades(ServerPlayer player, LivingEntity doctor, DoctorState state) {
        // A new merchant is built for each opening, but it shares the state's offers list, so uses
        // carry over between screens.
        DoctorMerchant merchant = new DoctorMerchant(player, doctor, state);
        merchant.openTradingScreen(player, DOCTOR_NAME, doctorLevel(state.xp));
    }

    private static int doctorLevel(int xp) {
        // Thresholds are cumulative xp, e.g. 19 xp is level 2 and 45 xp is level 4.
        if (xp >= 80) return 5;
        if (xp >= 45) return 4;
        if (xp >= 20) return 3;
        if (xp >= 8) return 2;
        return 1;
    }

    private static DiseaseType firstDisease(ServerPlayer player) {
        for (DiseaseType disease : DiseaseType.values()) {
            if (DiseaseHelper.hasDisease(player, disease)) return disease;
        }
        return null;
    }

    private static int diseaseStage(ServerPlayer player, DiseaseType disease) {
        MobEffectInstance instance = player.getEffect(ModEffects.get(disease));
        if (instance == null) return 0;
        // The effect amplifier is clamped to 0 to 2, e.g. amplifier 3 reads as stage 2.
        return Math.max(0, Math.min(2, instance.getAmplifier()));
    }

    private static int emeraldCost(int stage) {
        return switch (stage) {
            case 0 -> 4;
            case 1 -> 7;
            default -> 11;
        };
    }

    private static String medicineNameFor(DiseaseType disease) {
        // The switch has no default, so a new DiseaseType constant will not compile until a case
        // is added here.
        return switch (disease) {
            case FEVER -> "Fever Tonic";
            case COLD -> "Cold Syrup";
            case COUGH -> "Cough Syrup";
            case FLU -> "Flu Remedy";
            case HEADACHE -> "Pain Relief Tablet";
            case LEG_PAIN -> "Muscle Balm";
            case RESPIRATORY_ISSUE -> "Breathing Elixir";
            case DIARRHEA -> "Digestive Medicine";
            case INFECTION -> "Antibiotic Mix";
            case FROSTBITE -> "Warmth Potion";
        };
    }

    private static MerchantOffers buildOffers(int level) {
        // Tiers are cumulative: level 1 has 2 offers and each level adds 2, up to 10 at level 5.
        MerchantOffers offers = new MerchantOffers();

        addTrade(offers, 4, ModItems.MEDICAL_CATALYST, ModItems.FEVER_TONIC, 8, 2);
        addTrade(offers, 4, ModItems.MEDICAL_CATALYST, ModItems.COLD_SYRUP, 8, 2);

        if (level >= 2) {
            addTrade(offers, 5, ModItems.MEDICAL_CATALYST, ModItems.COUGH_SYRUP, 8, 3);
            addTrade(offers, 4, ModItems.MEDICAL_CATALYST, ModItems.PAIN_RELIEF_TABLET, 8, 3);
        }
        if (level >= 3) {
            addTrade(offers, 7, ModItems.MEDICAL_CATALYST, ModItems.FLU_REMEDY, 6, 5);
            addTrade(offers, 6, ModItems.MEDICAL_CATALYST, ModItems.DIGESTIVE_MEDICINE, 6, 5);
        }
        if (level >= 4) {
            addTrade(offers, 5, ModItems.MEDICAL_CATALYST, ModItems.MUSCLE_BALM, 8, 6);
            addTrade(offers, 7, ModItems.MEDICAL_CATALYST, ModItems.WARMTH_POTION, 6, 6);
        }
        if (level >= 5) {
            addTrade(offers, 8, ModItems.MEDICAL_CATALYST, ModItems.BREATHING_ELIXIR, 5, 8);
            addTrade(offers, 10, ModItems.MEDICAL_CATALYST, ModItems.ANTIBIOTIC_MIX, 4, 10);
        }

        return offers;
    }

    private static void addTrade(MerchantOffers offers, int emeralds, Item secondCost, Item result, int maxUses, int xpReward) {
        // Each offer costs emeralds plus one of secondCost and starts with zero uses and a price
        // multiplier of 0.05.
        offers.add(new MerchantOffer(
                new ItemCost(Items.EMERALD, emeralds),
                Optional.of(new ItemCost(secondCost, 1)),
                new ItemStack(result),
                maxUses,
                xpReward,
                0.05F
        ));
    }

    private static class DoctorState {
        private int xp;
        /**
         * Once true, the Doctor keeps its job without a mixer; overrideXp never clears it.
         */
        private boolean locked;
        private BlockPos workstation;
        private MerchantOffers offers;
        /**
         * Game time of the last restock; 0 until the first one.
         */
        private long lastRestockTick;
    }

    /**
     * A standalone merchant backed by DoctorState, so trades use the Doctor's own list rather than
     * the villager's vanilla offers.
     */
    private static class DoctorMerchant implements Merchant {
        private final LivingEntity doctor;
        private final DoctorState state;
        private Player tradingPlayer;

        private DoctorMerchant(Player player, LivingEntity doctor, DoctorState state) {
            this.tradingPlayer = player;
            this.doctor = doctor;
            this.state = state;
            // stateFor always sets offers, but overrideOffers can store an empty list; this
            // refills it before the screen opens.
            if (this.state.offers == null || this.state.offers.isEmpty()) {
                this.state.offers = buildOffers(doctorLevel(this.state.xp));
            }
        }

        @Override
        public void setTradingPlayer(Player player) {
            this.tradingPlayer = player;
        }

        @Override
        public Player getTradingPlayer() {
            return this.tradingPlayer;
        }

        @Override
        public MerchantOffers getOffers() {
            return state.offers;
        }

        @Override
        public void overrideOffers(MerchantOffers offers) {
            state.offers = offers;
        }

        @Override
        public void notifyTrade(MerchantOffer offer) {
            // The level is read before adding xp so a level-up can be detected, e.g. 6 xp plus a 3
            // xp trade gives 9, level 1 to 2, rebuilding 4 offers.
            int oldLevel = doctorLevel(state.xp);
            offer.increaseUses();
            state.xp += offer.getXp();
            state.locked = true;

            int newLevel = doctorLevel(state.xp);
            // Writes the new xp to the villager on every trade, which is what survives a reload.
            applyDoctorProfession(doctor, newLevel, state.xp);
            if (newLevel > oldLevel) {
                // Rebuilding on a level-up also resets uses on every existing offer.
                state.offers = buildOffers(newLevel);
                spawnUpgradeParticles(doctor);
            }
        }

        @Override
        public void notifyTradeUpdated(ItemStack stack) {
            // No sound needed.
        }

        @Override
        public int getVillagerXp() {
            return state.xp;
        }

        @Override
        public void overrideXp(int xp) {
            state.xp = xp;
            // Sets locked on positive xp but never unlocks a Doctor.
            state.locked = xp > 0 || state.locked;
            state.offers = buildOffers(doctorLevel(state.xp));
        }

        @Override
        public boolean showProgressBar() {
            return true;
        }

        @Override
        public SoundEvent getNotifyTradeSound() {
            return SoundEvents.VILLAGER_YES;
        }

        @Override
        public boolean isClientSide() {
            // Merchants here are only built by the server-side interaction handler.
            return false;
        }

        @Override
        public boolean stillValid(Player player) {
            // The screen stays open while the Doctor lives and the player is within 8 blocks (8
            // squared = 64).
            return doctor.isAlive() && player.distanceToSqr(doctor) <= 64.0;
        }
    }
}
