/*
 * Runs a server with one level for tests, on a fresh folder under target/worlds, after the static
 * block has loaded the mods. Tests join players, tick the server, then read dropped items and the
 * messages a player was sent. restart saves and reopens the same folder, so tests can check saved
 * state.
 */
package com.sg327.healthsurvival;

import host.ExampleHost;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

/**
 * A server with one level, on the mod loaded once per JVM through fabric.mod.json as the host loads it.
 */
final class TestGame {
    static {
        ExampleHost.loadMods();
    }

    private final Path world;
    final MinecraftServer server;
    final ServerLevel level;

    TestGame() {
        this(Biomes.PLAINS);
    }

    TestGame(ResourceKey<Biome> biome) {
        // A random UUID folder gives each game its own empty world, so games never read each
        // other's saves.
        this(Path.of("target", "worlds", UUID.randomUUID().toString()), biome);
    }

    private TestGame(Path world, ResourceKey<Biome> biome) {
        this.world = world;
        server = new MinecraftServer(world);
        level = new ServerLevel(server, biome);
        // A fixed seed makes the level's random rolls repeat from run to run.
        level.getRandom().setSeed(7);
    }

    /** Stops the server, which saves the world, and starts a new one on the same world. */
    TestGame restart() {
        server.stopServer();
        // The new game always uses plains, whatever biome this one had.
        return new TestGame(world, Biomes.PLAINS);
    }

    ServerPlayer join(String name, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(level, name);
        // Adding 0.5 to x and z puts the player in the middle of the block.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addNewPlayer(player);
        return player;
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tickServer(() -> true);
        }
    }

    List<ItemEntity> droppedItems() {
        // Only items within 1000 blocks of the origin on each axis are found.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-1000, -1000, -1000, 1000, 1000, 1000), item -> true);
    }

    static boolean told(ServerPlayer player, String text) {
        return Stream.concat(player.overlayMessages.stream(), player.systemMessages.stream())
                .anyMatch(message -> message.getString().contains(text));
    }
}
