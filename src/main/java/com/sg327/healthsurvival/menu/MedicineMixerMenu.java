/*
 * Container menu for a medicine mixer: five filtered slots over a MedicineMixerData.MixerState,
 * then the player's inventory, plus brew time and fuel amount synced to the client as data slots.
 * The two-argument constructor starts from MedicineMixerData.createClientState(), the synced
 * values then fill that state, and the scaled-progress methods read from it.
 */
package com.sg327.healthsurvival.menu;

import com.sg327.healthsurvival.item.ModItems;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MedicineMixerMenu extends AbstractContainerMenu {
    private final MedicineMixerData.MixerState mixer;

    public MedicineMixerMenu(int syncId, Inventory inventory) {
        this(syncId, inventory, MedicineMixerData.createClientState());
    }

    public MedicineMixerMenu(int syncId, Inventory inventory, MedicineMixerData.MixerState mixer) {
        super(ModMenus.MEDICINE_MIXER, syncId);
        this.mixer = mixer;

        // Both ingredient slots share this one test.
        Predicate<ItemStack> ingredient = stack -> MedicineMixerRecipes.isMedicineIngredient(stack.getItem());
        addSlot(new MixerSlot(mixer, MedicineMixerRecipes.FUEL_SLOT, 17, 17, stack -> stack.is(ModItems.MEDICAL_CATALYST)));
        addSlot(new MixerSlot(mixer, MedicineMixerRecipes.BASE_SLOT, 56, 51, stack -> stack.is(ModItems.CLEAN_WATER_BOTTLE)));
        addSlot(new MixerSlot(mixer, MedicineMixerRecipes.INGREDIENT_ONE_SLOT, 79, 17, ingredient));
        addSlot(new MixerSlot(mixer, MedicineMixerRecipes.INGREDIENT_TWO_SLOT, 79, 58, ingredient));
        // The predicate rejects everything, so items can only be taken out of the output slot.
        addSlot(new MixerSlot(mixer, MedicineMixerRecipes.OUTPUT_SLOT, 102, 51, stack -> false));
        // The player slots come after the mixer slots, which is why quickMoveStack uses SLOT_COUNT
        // as the boundary between the two.
        addStandardInventorySlots(inventory, 8, 84);

        // Index 0 is brew time and any other index is fuel. The menu syncs both values to the
        // client, where set writes them into the client's state.
        addDataSlots(new ContainerData() {
            @Override
            public int get(int index) {
                return index == 0 ? mixer.getBrewTime() : mixer.getFuelAmount();
            }

            @Override
            public void set(int index, int value) {
                if (index == 0) {
                    mixer.setBrewTime(value);
                } else {
                    mixer.setFuelAmount(value);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    public int getBrewProgressScaled(int height) {
        return mixer.getBrewProgressScaled(height);
    }

    public int getFuelProgressScaled(int width) {
        return mixer.getFuelProgressScaled(width);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Mixer stacks go to the inventory, filled from its end. Inventory stacks try the mixer
        // slots below OUTPUT_SLOT in order, and each slot's predicate decides what fits there.
        boolean moved = index < MedicineMixerRecipes.SLOT_COUNT
                ? moveItemStackTo(stack, MedicineMixerRecipes.SLOT_COUNT, this.slots.size(), true)
                : moveItemStackTo(stack, 0, MedicineMixerRecipes.OUTPUT_SLOT, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }

        slot.setChanged();
        // A non-empty return makes the game's click handling call this again while the slot still
        // holds the same item.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Whether the menu stays open is decided entirely by the mixer state.
        return mixer.stillValid(player);
    }

    /**
     * Only placement is filtered; taking items out works as in Slot.
     */
    private static class MixerSlot extends Slot {
        private final Predicate<ItemStack> accepts;

        private MixerSlot(Container container, int slot, int x, int y, Predicate<ItemStack> accepts) {
            super(container, slot, x, y);
            this.accepts = accepts;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return accepts.test(stack);
        }
    }
}
