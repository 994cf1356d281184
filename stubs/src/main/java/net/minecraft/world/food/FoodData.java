// Stand-in for the game's FoodData.
package net.minecraft.world.food;

public class FoodData {
    private final int foodLevel = 20;

    public int getFoodLevel() {
        return foodLevel;
    }
}
