/*
 * Drives the client HUD and the medicine mixer screen through a recording GuiGraphicsExtractor and
 * compares the recorded draw calls. Each call holds a kind, a texture or text, a position, a size
 * and a colour. The constructor gives every test a local player on a TestGame level with the GUI
 * shown. Menu data set through the player's container menu changes what the screen draws.
 */
package com.sg327.healthsurvival;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sg327.healthsurvival.client.gui.MedicineMixerScreen;
import com.sg327.healthsurvival.disease.DiseaseType;
import com.sg327.healthsurvival.disease.ModEffects;
import com.sg327.healthsurvival.menu.ModMenus;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;

class ClientTest {
    private static final String GUI = "survival_sickness:textures/gui/container/";

    private final Minecraft client = Minecraft.getInstance();

    ClientTest() {
        client.player = new LocalPlayer(new TestGame().level, "Viewer");
        client.options.hideGui = false;
    }

    @Test
    void theHudIsTintedForADiseaseButNotWhenHealthyOrWithTheGuiHidden() {
        assertEquals(List.of(), hud());

        sicken(DiseaseType.FEVER);
        // Fever tints the whole 427 by 240 screen with one translucent fill. Adding headache still
        // gives one fill, but in headache's colour, so headache wins over fever.
        assertEquals(List.of(new Drawn("fill", "", 0, 0, 427, 240, 0x22FF4A20)), hud());
        sicken(DiseaseType.HEADACHE);
        assertEquals(0x30AA1010, hud().get(0).color());

        client.options.hideGui = true;
        assertEquals(List.of(), hud());
    }

    @Test
    void theMixerScreenFollowsTheMenusData() {
        MenuScreens.create(ModMenus.MEDICINE_MIXER, client, 1, Component.literal("Medicine Mixer"));
        MedicineMixerScreen screen = (MedicineMixerScreen) client.screen;

        List<Drawn> idle = draw(screen);
        // Blits use screen coordinates: the 176 by 166 background starts at (427-176)/2 = 125 and
        // (240-166)/2 = 37, and the hint sits 79 and 17 inside it. Text labels use coordinates
        // inside the background, and the 84-wide title at (176-84)/2 = 46 is centred.
        assertTrue(idle.contains(new Drawn("blit", GUI + "medicine_mixer.png", 125, 37, 176, 166, 0)));
        assertTrue(idle.contains(new Drawn("blit", GUI + "hints/ginger_root.png", 204, 54, 16, 16, 0)));
        assertTrue(idle.contains(new Drawn("text", "Medicine Mixer", 46, 6, 84, 9, 4210752)));
        assertTrue(idle.contains(new Drawn("text", "Inventory", 8, 72, 54, 9, 4210752)));
        assertTrue(idle.stream().noneMatch(drawn -> drawn.what().contains("fuel_length") || drawn.what().contains("bubbles")));

        // Data slot 0 at 120 and slot 1 at 5 make the fuel bar, bubbles and brew progress appear.
        // The idle draw had neither fuel bar nor bubbles.
        client.player.containerMenu.setData(0, 120);
        client.player.containerMenu.setData(1, 5);
        List<Drawn> brewing = draw(screen);
        assertTrue(brewing.contains(new Drawn("blit", GUI + "fuel_length.png", 142, 84, 18, 4, 0)));
        assertTrue(brewing.contains(new Drawn("blit", GUI + "bubbles.png", 188, 66, 12, 14, 0)));
        assertTrue(brewing.contains(new Drawn("blit", GUI + "brew_progress.png", 222, 53, 9, 14, 0)));

        // The ingredient hint follows the player's tick count: ginger root at tick 0, medicinal
        // herb at tick 30.
        client.player.tickCount = 30;
        assertTrue(draw(screen).contains(new Drawn("blit", GUI + "hints/medicinal_herb.png", 204, 54, 16, 16, 0)));
    }

    @Test
    void everyTextureTheMixerScreenDrawsIsThere() {
        MenuScreens.create(ModMenus.MEDICINE_MIXER, client, 1, Component.literal("Medicine Mixer"));
        client.player.containerMenu.setData(0, 120);
        client.player.containerMenu.setData(1, 5);

        // Steps the tick count from 0 to 300 by 30, so the hint moves through successive images.
        // Each frame must record no texture that the resources lack.
        for (int tick = 0; tick < 330; tick += 30) {
            client.player.tickCount = tick;
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            client.screen.extractRenderState(graphics, 0, 0, 0.0F);
            assertEquals(List.of(), graphics.missingTextures);
        }
    }

    private void sicken(DiseaseType disease) {
        // Adds the disease's effect for 200 ticks at level 0, a mild case.
        client.player.addEffect(new MobEffectInstance(ModEffects.get(disease), 200, 0, false, true, true));
    }

    private List<Drawn> hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.gui.extractRenderState(graphics, DeltaTracker.ONE);
        return graphics.drawn;
    }

    private static List<Drawn> draw(MedicineMixerScreen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0.0F);
        return graphics.drawn;
    }
}
