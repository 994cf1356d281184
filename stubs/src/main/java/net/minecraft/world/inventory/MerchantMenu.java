// Stand-in for the game's MerchantMenu: two payment slots and a result slot over the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private static final int RESULT_SLOT = 2;

    private final Merchant trader;
    private final SimpleContainer tradeContainer = new SimpleContainer(3);
    private int selectionHint;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        // The menu type is null here; the game passes the merchant menu type.
        super(null, containerId);
        this.trader = trader;
        for (int slot = 0; slot < 3; slot++) {
            addSlot(new Slot(tradeContainer, slot, 136 + slot * 50, 37));
        }
        addStandardInventorySlots(inventory, 108, 84);
    }

    public MerchantOffers getOffers() {
        return trader.getOffers();
    }

    public void tryMoveItems(int selectedOffer) {
        selectionHint = selectedOffer;
        MerchantOffer offer = getOffers().get(selectedOffer);
        // Items already in the payment slots are kept; the game first returns them to the
        // inventory.
        moveFromInventory(0, offer.getItemCostA());
        offer.getItemCostB().ifPresent(cost -> moveFromInventory(1, cost));
        updateResult();
    }

    private void moveFromInventory(int paymentSlot, ItemCost cost) {
        for (int index = 3; index < slots.size(); index++) {
            ItemStack payment = tradeContainer.getItem(paymentSlot);
            ItemStack stack = slots.get(index).getItem();
            if (cost.test(stack) && payment.getCount() < cost.count()) {
                ItemStack moved = stack.split(cost.count() - payment.getCount());
                moved.grow(payment.getCount());
                tradeContainer.setItem(paymentSlot, moved);
            }
        }
    }

    private void updateResult() {
        MerchantOffer offer = getOffers().get(selectionHint);
        boolean paid = offer.satisfiedBy(tradeContainer.getItem(0), tradeContainer.getItem(1)) && !offer.isOutOfStock();
        tradeContainer.setItem(RESULT_SLOT, paid ? offer.getResult().copy() : ItemStack.EMPTY);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = tradeContainer.getItem(RESULT_SLOT);
        // Only the result slot moves here; the game also shifts payment and inventory items
        // between sections.
        if (index != RESULT_SLOT || result.isEmpty()) {
            return ItemStack.EMPTY;
        }
        MerchantOffer offer = getOffers().get(selectionHint);
        offer.take(tradeContainer.getItem(0), tradeContainer.getItem(1));
        trader.notifyTrade(offer);
        ItemStack taken = result.copy();
        moveItemStackTo(result, 3, slots.size(), true);
        updateResult();
        return taken;
    }

    @Override
    public boolean stillValid(Player player) {
        return trader.stillValid(player);
    }
}
