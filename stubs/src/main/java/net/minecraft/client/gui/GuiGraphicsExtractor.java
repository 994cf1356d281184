// Stand-in for the game's GuiGraphicsExtractor: records what is drawn, and warns of textures missing from the classpath.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiGraphicsExtractor {
    private static final Logger LOGGER = LoggerFactory.getLogger("Textures");

    public final List<Drawn> drawn = new ArrayList<>();
    public final List<Identifier> missingTextures = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", "", x1, y1, x2 - x1, y2 - y1, color));
    }

    /**
     * Pipeline, UV and texture size are ignored here; the game samples that region of the texture.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        if (getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            LOGGER.warn("Missing texture {}", texture);
            missingTextures.add(texture);
        }
        drawn.add(new Drawn("blit", texture.toString(), x, y, width, height, 0));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        // The drop shadow flag is ignored.
        drawn.add(new Drawn("text", text.getString(), x, y, font.width(text), 9, color));
    }

    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }
}
