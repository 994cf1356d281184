// Stand-in for the game's Inventory: 36 slots, the first one held in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }

    public ItemStack getSelectedItem() {
        return getItem(0);
    }
}
