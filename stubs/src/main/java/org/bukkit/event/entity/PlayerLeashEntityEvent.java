// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerLeashEntityEvent extends EntityEvent implements Cancellable {

    private boolean cancelled;

    private final Player leasher;

    /** what: the entity being leashed; leasher: the player holding the lead. */
    public PlayerLeashEntityEvent(Entity what, Player leasher) {
        super(what);
        this.leasher = leasher;
    }

    public Player getPlayer() {
        return leasher;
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
