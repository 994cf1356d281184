/*
 * Keeps one mixer inventory and brewing state per block position in per-level saved data, and
 * advances each stored state once per server tick. After every server tick each level's map is
 * walked: entries at unloaded positions are skipped, entries whose block is no longer a mixer drop
 * their items and are removed, and the rest brew. States are created lazily by get and saved
 * through a codec that writes the map as a list of position and state pairs. Every lookup marks
 * the saved data dirty, so it is written on the next save.
 */
package com.sg327.healthsurvival.menu;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.block.ModBlocks;
import com.sg327.healthsurvival.item.ModItems;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class MedicineMixerData {
    /**
     * Ticks of uninterrupted brewing needed to produce one result.
     */
    public static final int BREW_TIME_TOTAL = 240;
    /**
     * One catalyst adds 5 fuel, which equals MAX_FUEL, so a catalyst is only used when fuel is
     * zero and always refills to full. Each finished brew costs one fuel, giving five brews per
     * catalyst.
     */
    public static final int FUEL_PER_CATALYST = 5;
    public static final int MAX_FUEL = 5;

    /**
     * Encodes one map entry as a record with "pos" and "mixer" fields, and decodes it back into an
     * entry with Map::entry.
     */
    private static final Codec<Map.Entry<BlockPos, MixerState>> ENTRY_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockPos.CODEC.fieldOf("pos").forGetter(Map.Entry::getKey),
            MixerState.CODEC.fieldOf("mixer").forGetter(Map.Entry::getValue)
    ).apply(instance, Map::entry));
    /**
     * The map is stored as a list of entries; List.copyOf takes a snapshot of the entry set at
     * encode time.
     */
    private static final Codec<SavedStates> STATES_CODEC = ENTRY_CODEC.listOf().xmap(
            SavedStates::new, saved -> List.copyOf(saved.states.entrySet()));
    /**
     * When no saved file exists, the no-argument constructor supplies an empty map.
     */
    private static final SavedDataType<SavedStates> STATES = new SavedDataType<>(
            SurvivalSickness.id("medicine_mixers"), SavedStates::new, STATES_CODEC);

    private MedicineMixerData() {
    }

    public static void initialize() {
        // Runs for every level, including levels with no mixers, which return early in tickLevel.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerLevel level : server.getAllLevels()) {
                tickLevel(level);
            }
        });
    }

    /**
     * Returns the live stored state, creating an empty one on first access. The key is made
     * immutable because a mutable position changed after insertion would break its lookup in the
     * hash map.
     */
    public static MixerState get(Level level, BlockPos pos) {
        return statesIn(level).computeIfAbsent(pos.immutable(), key -> new MixerState());
    }

    /**
     * This state is not stored in any saved data, so it has no server tick and is never saved.
     */
    public static MixerState createClientState() {
        return new MixerState();
    }

    /**
     * Casts to ServerLevel, so a client level throws ClassCastException. Marks the data dirty on
     * every call, including the read-only scan each tick.
     */
    private static Map<BlockPos, MixerState> statesIn(Level level) {
        SavedStates saved = ((ServerLevel) level).getDataStorage().computeIfAbsent(STATES);
        saved.setDirty();
        return saved.states;
    }

    private static void tickLevel(ServerLevel level) {
        Map<BlockPos, MixerState> worldStates = statesIn(level);
        if (worldStates.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<BlockPos, MixerState>> iterator = worldStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, MixerState> entry = iterator.next();
            BlockPos pos = entry.getKey();
            MixerState state = entry.getValue();
            // Unloaded positions are skipped but kept, so their contents wait until the chunk is
            // loaded again.
            if (!level.isLoaded(pos)) {
                continue;
            }
            // Removal has to go through the iterator, because removing from the map directly
            // during iteration would break the loop.
            if (!level.getBlockState(pos).is(ModBlocks.MEDICINE_MIXER)) {
                dropContents(level, pos, state);
                iterator.remove();
                continue;
            }
            state.serverTick();
        }
    }

    public static void dropAndRemove(Level level, BlockPos pos) {
        // The entry is removed before the drop, so later ticks find no state here. A position
        // without an entry drops nothing.
        MixerState state = statesIn(level).remove(pos.immutable());
        if (state != null) {
            dropContents(level, pos, state);
        }
    }

    private static void dropContents(Level level, BlockPos pos, MixerState state) {
        for (int slot = 0; slot < MedicineMixerRecipes.SLOT_COUNT; slot++) {
            // removeItemNoUpdate empties the slot and returns its stack, so the state is left
            // empty.
            ItemStack stack = state.removeItemNoUpdate(slot);
            if (!stack.isEmpty()) {
                // The item entity is spawned at the centre of the block.
                ItemEntity itemEntity = new ItemEntity(
                        level,
                        pos.getX() + 0.5,
                        pos.getY() + 0.5,
                        pos.getZ() + 0.5,
                        stack
                );
                level.addFreshEntity(itemEntity);
            }
        }
        // Counters are cleared along with the items, so the state holds no progress, fuel or key.
        state.brewTime = 0;
        state.fuelAmount = 0;
        state.lastRecipeKey = "";
    }

    private static class SavedStates extends SavedData {
        private final Map<BlockPos, MixerState> states = new HashMap<>();

        private SavedStates() {
        }

        /**
         * If the saved list repeats a position, the later entry overwrites the earlier one.
         */
        private SavedStates(List<Map.Entry<BlockPos, MixerState>> entries) {
            entries.forEach(entry -> states.put(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * A five-slot container that also holds brew progress, fuel and the key of the inputs seen on
     * the last tick.
     */
    public static class MixerState extends SimpleContainer {
        /**
         * "items" holds one optional stack per slot, empty slots included, so the order of the
         * slots is kept.
         */
        private static final Codec<MixerState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ItemStack.OPTIONAL_CODEC.listOf().fieldOf("items").forGetter(MixerState::getItems),
                Codec.INT.fieldOf("brew_time").forGetter(MixerState::getBrewTime),
                Codec.INT.fieldOf("fuel").forGetter(MixerState::getFuelAmount),
                Codec.STRING.fieldOf("last_recipe").forGetter(state -> state.lastRecipeKey)
        ).apply(instance, MixerState::new));

        private int brewTime;
        private int fuelAmount;
        private String lastRecipeKey = "";

        public MixerState() {
            super(MedicineMixerRecipes.SLOT_COUNT);
        }

        /**
         * Brew time and fuel are assigned directly here, without the clamping the setters apply.
         */
        private MixerState(List<ItemStack> items, int brewTime, int fuelAmount, String lastRecipeKey) {
            this();
            for (int slot = 0; slot < items.size(); slot++) {
                setItem(slot, items.get(slot));
            }
            this.brewTime = brewTime;
            this.fuelAmount = fuelAmount;
            this.lastRecipeKey = lastRecipeKey;
        }

        public int getBrewTime() {
            return brewTime;
        }

        public void setBrewTime(int brewTime) {
            // Clamped to the range 0 to BREW_TIME_TOTAL.
            this.brewTime = Math.max(0, Math.min(BREW_TIME_TOTAL, brewTime));
        }

        public int getFuelAmount() {
            return fuelAmount;
        }

        public void setFuelAmount(int fuelAmount) {
            this.fuelAmount = Math.max(0, Math.min(MAX_FUEL, fuelAmount));
        }

        /**
         * Integer division rounds down. For example, brewTime 120 and height 28 give 120*28/240 =
         * 14.
         */
        public int getBrewProgressScaled(int height) {
            if (brewTime <= 0) return 0;
            return Math.min(height, (brewTime * height) / BREW_TIME_TOTAL);
        }

        /**
         * For example, fuel 3 and width 18 give 54/5 = 10 after rounding down.
         */
        public int getFuelProgressScaled(int width) {
            if (fuelAmount <= 0) return 0;
            return Math.min(width, (fuelAmount * width) / MAX_FUEL);
        }

        private void serverTick() {
            // Fuel is loaded first, so a catalyst placed in the slot can power brewing on the same
            // tick.
            loadCatalystFuelIfPossible();

            ItemStack result = MedicineMixerRecipes.getResult(this);
            String recipeKey = MedicineMixerRecipes.recipeKey(this);
            // The key includes stack counts, so any change to the inputs resets progress, even
            // adding one more of the same item.
            if (!recipeKey.equals(lastRecipeKey)) {
                lastRecipeKey = recipeKey;
                brewTime = 0;
            }

            // A full output slot or zero fuel pauses brewing and keeps the progress. Progress is
            // reset only when there is no valid recipe.
            if (result.isEmpty() || !getItem(MedicineMixerRecipes.OUTPUT_SLOT).isEmpty() || fuelAmount <= 0) {
                if (result.isEmpty()) {
                    brewTime = 0;
                }
                return;
            }

            brewTime++;
            if (brewTime >= BREW_TIME_TOTAL) {
                finishBrewing(result);
            }
        }

        private void loadCatalystFuelIfPossible() {
            ItemStack catalyst = getItem(MedicineMixerRecipes.FUEL_SLOT);
            // Only a medical catalyst counts, and only when fuel has run out.
            if (catalyst.isEmpty() || catalyst.getItem() != ModItems.MEDICAL_CATALYST) {
                return;
            }
            if (fuelAmount > 0) {
                return;
            }
            // shrink changes the stack that is still in the slot, and setChanged records the
            // change.
            catalyst.shrink(1);
            fuelAmount = Math.min(MAX_FUEL, fuelAmount + FUEL_PER_CATALYST);
            setChanged();
        }

        private void finishBrewing(ItemStack result) {
            // Uses up one of each input and one fuel for each result.
            getItem(MedicineMixerRecipes.BASE_SLOT).shrink(1);
            getItem(MedicineMixerRecipes.INGREDIENT_ONE_SLOT).shrink(1);
            getItem(MedicineMixerRecipes.INGREDIENT_TWO_SLOT).shrink(1);
            fuelAmount = Math.max(0, fuelAmount - 1);
            brewTime = 0;
            // The result is copied so the output slot does not share the stack that getResult
            // returned.
            setItem(MedicineMixerRecipes.OUTPUT_SLOT, result.copy());
            // Stores the key of the reduced inputs, so the next tick does not treat the smaller
            // counts as a new recipe.
            lastRecipeKey = MedicineMixerRecipes.recipeKey(this);
            setChanged();
        }
    }
}
