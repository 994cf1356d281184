// Stand-in for the game's server: each tick ticks its levels, then fires Fabric's END_SERVER_TICK; stopping saves its levels' data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Path worldPath;
    private int tickCount;

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
    }

    /**
     * No START_SERVER_TICK fires before the levels tick, unlike with Fabric.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels) {
            level.tick(hasTimeLeft);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * This only saves level data storage; the game's stopServer also saves players and closes
     * levels.
     */
    public void stopServer() {
        for (ServerLevel level : levels) {
            level.getDataStorage().saveAndJoin();
        }
    }

    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.id());
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public List<ServerLevel> getAllLevels() {
        return levels;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
