// Stand-in for the game's MerchantOffer.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/**
 * Models one trade; priceMultiplier is ignored and cost A always needs its base count, unlike the
 * game, which adjusts that count by demand and special price.
 */
public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private int uses;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    public ItemCost getItemCostA() {
        return baseCostA;
    }

    public Optional<ItemCost> getItemCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getXp() {
        return xp;
    }

    public int getUses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public boolean satisfiedBy(ItemStack first, ItemStack second) {
        return covers(baseCostA, first) && costB.map(cost -> covers(cost, second)).orElse(second.isEmpty());
    }

    private static boolean covers(ItemCost cost, ItemStack stack) {
        return cost.test(stack) && stack.getCount() >= cost.count();
    }

    public boolean take(ItemStack first, ItemStack second) {
        if (!satisfiedBy(first, second)) {
            return false;
        }
        first.shrink(baseCostA.count());
        costB.ifPresent(cost -> second.shrink(cost.count()));
        return true;
    }
}
