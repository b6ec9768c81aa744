// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not Cancellable here, unlike Bukkit's.
 */
public class PlayerItemHeldEvent extends PlayerEvent {

    public PlayerItemHeldEvent(Player player) {
        super(player);
    }
}
