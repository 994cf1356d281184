// Stand-in for the game's ServerLevel: ticks its entities, weather and particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Biome> biome) {
        super(OVERWORLD, biome);
        this.server = server;
        server.getAllLevels().add(this);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(type);
        return count;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }
}
