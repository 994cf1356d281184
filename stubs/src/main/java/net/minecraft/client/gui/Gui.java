// Stand-in for the game's HUD: draws its elements in their order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.Identifier;

public class Gui {
    /**
     * Nothing is drawn until elements are added, unlike the game's vanilla HUD.
     */
    public final List<Identifier> order = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    public final Map<Identifier, HudElement> elements = new HashMap<>();

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Identifier id : order) {
            HudElement element = elements.get(id);
            if (element != null) {
                element.extractRenderState(graphics, deltaTracker);
            }
        }
    }
}
