// Stand-in for the game's start: loads the mods as Fabric does, then lets one player stand in the rain.
package host;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biomes;

public final class ExampleHost {
    private static final int TICKS = 20 * 60;

    private ExampleHost() {
    }

    public static void loadMods() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // As on a Fabric client, main entrypoints run before client ones; server entrypoints are
        // not run here.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static void main(String[] args) {
        loadMods();

        MinecraftServer server = new MinecraftServer(Path.of("target", "world"));
        ServerLevel level = new ServerLevel(server, Biomes.PLAINS);
        level.setWeatherParameters(0, TICKS, true, false);
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.addNewPlayer(player);

        for (int tick = 0; tick < TICKS; tick++) {
            server.tickServer(() -> true);
        }

        System.out.println("After " + TICKS / 20 + " seconds in the rain, Steve was told:");
        for (Component message : player.overlayMessages) {
            System.out.println("  " + message.getString());
        }
    }
}
