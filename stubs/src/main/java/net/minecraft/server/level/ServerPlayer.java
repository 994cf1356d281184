// Stand-in for the game's ServerPlayer: keeps and prints what it is told, counts the time since rest.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LoggerFactory.getLogger("Chat");

    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final List<Component> systemMessages = new ArrayList<>();
    public final List<Component> overlayMessages = new ArrayList<>();
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void tick() {
        super.tick();
        stats.increment(this, Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 1);
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    /**
     * Messages are only stored and logged here, not sent to a client as the game does.
     */
    public void sendSystemMessage(Component message) {
        systemMessages.add(message);
        LOGGER.info("[{}] {}", getName().getString(), message.getString());
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
        LOGGER.info("[{}] (action bar) {}", getName().getString(), message.getString());
    }
}
