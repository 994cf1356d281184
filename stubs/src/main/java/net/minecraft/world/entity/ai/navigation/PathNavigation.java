// Stand-in for the game's PathNavigation: a straight walk to the target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always succeeds and walks in a straight line through blocks; the game searches for a path
     * and can fail.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        return true;
    }

    public boolean isDone() {
        return speed == 0.0;
    }

    public void tick() {
        if (isDone()) {
            return;
        }
        double distance = Math.sqrt(mob.distanceToSqr(targetX, targetY, targetZ));
        double step = speed * 0.25;
        if (distance <= step) {
            mob.setPos(targetX, targetY, targetZ);
            speed = 0.0;
        } else {
            mob.setPos(mob.getX() + (targetX - mob.getX()) / distance * step,
                    mob.getY() + (targetY - mob.getY()) / distance * step,
                    mob.getZ() + (targetZ - mob.getZ()) / distance * step);
        }
    }
}
