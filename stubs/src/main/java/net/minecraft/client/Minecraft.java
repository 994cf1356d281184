// Stand-in for the game's client: its player, options, window, font, HUD and screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Null throws here; the game accepts null to close the screen.
        screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }
}
