// Stand-in for the game's Level: blocks, chunks loaded near players, rain, one biome, sky light, entities, a seedable random and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private static final int VIEW_DISTANCE = 10;

    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    protected boolean raining;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        this.dimension = dimension;
        this.biome = new Holder.Reference<>(biome, new Biome());
    }

    public abstract RegistryAccess registryAccess();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * Always false, while a client level in the game returns true.
     */
    public boolean isClientSide() {
        return false;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Every position gives the constructor's single biome.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Loaded here means within ten chunks of a player on X and Z, not that the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return entities.stream().anyMatch(entity -> entity instanceof Player
                && Math.abs((entity.blockPosition().getX() >> 4) - (pos.getX() >> 4)) <= VIEW_DISTANCE
                && Math.abs((entity.blockPosition().getZ() >> 4) - (pos.getZ() >> 4)) <= VIEW_DISTANCE);
    }

    /**
     * Flags are ignored and true is always returned, while the game returns false when the state
     * is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.is(Blocks.AIR) ? blocks.remove(pos) : blocks.put(pos, state);
        if (old != null && this instanceof ServerLevel serverLevel && !old.is(state.getBlock())) {
            old.affectNeighborsAfterRemoval(serverLevel, pos, false);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(block -> block.getX() == pos.getX() && block.getZ() == pos.getZ() && block.getY() > pos.getY());
    }

    /**
     * Gives 15, 12 in rain, or 0, and block light is ignored.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return canSeeSky(pos) ? 15 - (raining ? 3 : 0) : 0;
    }

    public boolean isRainingAt(BlockPos pos) {
        return raining && canSeeSky(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        sounds.add(sound);
    }
}
