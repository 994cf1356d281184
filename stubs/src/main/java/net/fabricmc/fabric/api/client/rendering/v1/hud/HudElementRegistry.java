// Stand-in for Fabric API's HudElementRegistry: places elements among the game's HUD elements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier beforeThis, Identifier identifier, HudElement element) {
        Gui gui = Minecraft.getInstance().gui;
        gui.order.add(gui.order.indexOf(beforeThis), identifier);
        gui.elements.put(identifier, element);
    }
}
