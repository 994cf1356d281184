// Stand-in for the game's PoiTypes: which point of interest a block state is.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    private static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();

    private PoiTypes() {
    }

    public static void registerBlockStates(Holder<PoiType> poi, Set<BlockState> states) {
        // A state already mapped is overwritten; the game throws IllegalStateException instead.
        states.forEach(state -> TYPE_BY_STATE.put(state, poi));
    }

    public static Optional<Holder<PoiType>> forState(BlockState state) {
        return Optional.ofNullable(TYPE_BY_STATE.get(state));
    }
}
