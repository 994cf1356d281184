// Stand-in for the game's ServerLevel: ticks its entities and lets go of removed ones, weather, particles and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.SavedDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final SavedDataStorage dataStorage;
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Biome> biome) {
        super(OVERWORLD, biome);
        this.server = server;
        this.dataStorage = new SavedDataStorage(server.getWorldPath(LevelResource.ROOT).resolve(dimension().identifier().path()).resolve("data"));
        server.getAllLevels().add(this);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.getRemovalReason() == null) {
                entity.tick();
            } else if (entities.remove(entity)) {
                ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
            }
        }
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Only raining is kept; the game also stores the clear and weather times and thundering.
        this.raining = raining;
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Sends nothing and returns count, while the game returns how many players received the
        // particles.
        particles.add(type);
        return count;
    }

    public SavedDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }
}
