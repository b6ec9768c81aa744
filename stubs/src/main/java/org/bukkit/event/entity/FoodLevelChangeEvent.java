// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {

    private boolean cancelled;

    /** level: the food level the player is about to get. */
    public FoodLevelChangeEvent(Player what, int level) {
        super(what);
    }

    /**
     * No-op; Bukkit sets the resulting level.
     */
    public void setFoodLevel(int level) {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
