// Stand-in for the game's Merchant.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Defines the trading contract; openTradingScreen here only opens the menu and ignores level,
 * unlike the game, which then sends the offers, level and XP to the player.
 */
public interface Merchant {
    void setTradingPlayer(Player player);

    Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    void notifyTrade(MerchantOffer offer);

    void notifyTradeUpdated(ItemStack stack);

    int getVillagerXp();

    void overrideXp(int xp);

    boolean showProgressBar();

    SoundEvent getNotifyTradeSound();

    boolean isClientSide();

    boolean stillValid(Player player);

    default void openTradingScreen(Player player, Component name, int level) {
        player.openMenu(new SimpleMenuProvider((containerId, inventory, user) -> new MerchantMenu(containerId, inventory, this), name));
    }
}
