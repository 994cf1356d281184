/*
 * Client screen for the medicine mixer menu. Each frame it draws the background texture and 16x16
 * hint icons in any empty slot, with the ingredient and output hints rotating over time. It then
 * draws fuel, bubble and arrow bars scaled from values the menu reports, and finally the title and
 * inventory labels. The screen keeps no state of its own: slot contents and progress come from the
 * menu, and the hint rotation comes from the player's tick count.
 */
package com.sg327.healthsurvival.client.gui;

import com.sg327.healthsurvival.SurvivalSickness;
import com.sg327.healthsurvival.menu.MedicineMixerMenu;
import com.sg327.healthsurvival.menu.MedicineMixerRecipes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class MedicineMixerScreen extends AbstractContainerScreen<MedicineMixerMenu> {
    private static final Identifier TEXTURE = SurvivalSickness.id("textures/gui/container/medicine_mixer.png");
    private static final Identifier BREW_PROGRESS = SurvivalSickness.id("textures/gui/container/brew_progress.png");
    private static final Identifier BUBBLES = SurvivalSickness.id("textures/gui/container/bubbles.png");
    private static final Identifier FUEL_LENGTH = SurvivalSickness.id("textures/gui/container/fuel_length.png");

    private static final Identifier CATALYST_HINT = hint("medical_catalyst");
    private static final Identifier WATER_HINT = hint("clean_water_bottle");

    /**
     * Both ingredient slots cycle through these 11 textures, each with its own starting offset.
     */
    private static final Identifier[] INGREDIENT_HINTS = new Identifier[]{
            hint("ginger_root"),
            hint("medicinal_herb"),
            hint("mint_leaf"),
            hint("honey_extract"),
            hint("silverleaf_flower"),
            hint("crystal_salt"),
            hint("blue_aloe_flower"),
            hint("swamp_moss"),
            hint("charcoal_powder"),
            hint("cave_fungus"),
            hint("bandage_cloth")
    };

    /**
     * Ten textures that the empty output slot cycles through.
     */
    private static final Identifier[] OUTPUT_HINTS = new Identifier[]{
            hint("fever_tonic"),
            hint("cold_syrup"),
            hint("cough_syrup"),
            hint("flu_remedy"),
            hint("pain_relief_tablet"),
            hint("muscle_balm"),
            hint("breathing_elixir"),
            hint("digestive_medicine"),
            hint("antibiotic_mix"),
            hint("warmth_potion")
    };

    /**
     * Only the title's X position is left out here; init centres it by measuring the title with
     * the font.
     */
    public MedicineMixerScreen(MedicineMixerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 72;
    }

    private static Identifier hint(String name) {
        return SurvivalSickness.id("textures/gui/container/hints/" + name + ".png");
    }

    @Override
    protected void init() {
        super.init();
        // Centres the title over the image, e.g. a 176-wide image and an 80-pixel title give X =
        // 48.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractBackground(graphics, mouseX, mouseY, delta);

        int x = this.leftPos;
        int y = this.topPos;

        // The panel is taken from the top-left corner of a 256x256 sheet and covers imageWidth by
        // imageHeight pixels.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                TEXTURE,
                x,
                y,
                0.0F,
                0.0F,
                this.imageWidth,
                this.imageHeight,
                256,
                256
        );

        // Hints and bars are drawn after the panel so they appear on top of it.
        drawCyclingSlotHints(graphics, x, y);
        drawProgress(graphics, x, y);
    }

    /**
     * All positions are pixel offsets from the panel's top-left corner (leftPos, topPos).
     */
    private void drawCyclingSlotHints(GuiGraphicsExtractor graphics, int x, int y) {
        // Catalyst slot
        if (isSlotEmpty(MedicineMixerRecipes.FUEL_SLOT)) {
            drawHintTexture(graphics, CATALYST_HINT, x + 17, y + 17);
        }

        // Water slot
        if (isSlotEmpty(MedicineMixerRecipes.BASE_SLOT)) {
            drawHintTexture(graphics, WATER_HINT, x + 56, y + 51);
        }

        // Ingredient slots
        if (isSlotEmpty(MedicineMixerRecipes.INGREDIENT_ONE_SLOT)) {
            drawHintTexture(graphics, cyclingIngredientHint(0), x + 79, y + 17);
        }

        if (isSlotEmpty(MedicineMixerRecipes.INGREDIENT_TWO_SLOT)) {
            // Offset 5 keeps the two ingredient slots showing different icons, because 5 is not a
            // multiple of 11. At cycle 0 slot one shows ginger_root (index 0) and slot two shows
            // crystal_salt (index 5).
            drawHintTexture(graphics, cyclingIngredientHint(5), x + 79, y + 58);
        }

        // Medicine result slot
        if (isSlotEmpty(MedicineMixerRecipes.OUTPUT_SLOT)) {
            drawHintTexture(graphics, cyclingOutputHint(), x + 102, y + 51);
        }
    }

    /**
     * The index refers to the menu's slot list, so the MedicineMixerRecipes constants must follow
     * the menu's slot order.
     */
    private boolean isSlotEmpty(int slotIndex) {
        return !this.menu.getSlot(slotIndex).hasItem();
    }

    private Identifier cyclingIngredientHint(int offset) {
        // floorMod wraps the sum into range, e.g. cycle 12 plus offset 5 is 17, and 17 mod 11 = 6,
        // which is blue_aloe_flower.
        int index = Math.floorMod(cycleIndex() + offset, INGREDIENT_HINTS.length);
        return INGREDIENT_HINTS[index];
    }

    private Identifier cyclingOutputHint() {
        int index = Math.floorMod(cycleIndex(), OUTPUT_HINTS.length);
        return OUTPUT_HINTS[index];
    }

    /**
     * With no player the index is 0, so the first hint of each list is shown. For example,
     * tickCount 95 gives index 3.
     */
    private int cycleIndex() {
        Minecraft client = Minecraft.getInstance();
        int ticks = client.player == null ? 0 : client.player.tickCount;

        // Changes item hint every 30 game ticks.
        return ticks / 30;
    }

    /**
     * Draws the whole 16x16 texture at 1:1 scale.
     */
    private void drawHintTexture(GuiGraphicsExtractor graphics, Identifier texture, int x, int y) {
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                texture,
                x,
                y,
                0.0F,
                0.0F,
                16,
                16,
                16,
                16
        );
    }

    private void drawProgress(GuiGraphicsExtractor graphics, int x, int y) {
        // Fuel progress bar
        int fuelWidth = this.menu.getFuelProgressScaled(18);

        // A width of zero means there is no fuel, so the bar is skipped instead of blitting an
        // empty region.
        if (fuelWidth > 0) {
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    FUEL_LENGTH,
                    x + 17,
                    y + 47,
                    0.0F,
                    0.0F,
                    fuelWidth,
                    4,
                    18,
                    4
            );
        }

        // Bubble/fill progress
        int bubblesHeight = this.menu.getBrewProgressScaled(29);

        if (bubblesHeight > 0) {
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    BUBBLES,
                    x + 63,
                    y + 14 + (29 - bubblesHeight),
                    0.0F,
                    29 - bubblesHeight,
                    12,
                    bubblesHeight,
                    12,
                    29
            );
        }

        // Arrow progress
        int arrowHeight = this.menu.getBrewProgressScaled(28);

        if (arrowHeight > 0) {
            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    BREW_PROGRESS,
                    x + 97,
                    y + 16,
                    0.0F,
                    0.0F,
                    9,
                    arrowHeight,
                    9,
                    28
            );
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // 4210752 is the colour 0x404040, a dark grey, and false turns off the text shadow for
        // both labels.
        graphics.text(
                this.font,
                this.title,
                this.titleLabelX,
                this.titleLabelY,
                4210752,
                false
        );

        graphics.text(
                this.font,
                this.playerInventoryTitle,
                this.inventoryLabelX,
                this.inventoryLabelY,
                4210752,
                false
        );
    }
}
