// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not Cancellable here, unlike Bukkit's.
 */
public class PlayerToggleSneakEvent extends PlayerEvent {

    private final boolean sneaking;

    /** isSneaking: the new state. */
    public PlayerToggleSneakEvent(Player player, boolean isSneaking) {
        super(player);
        sneaking = isSneaking;
    }

    public boolean isSneaking() {
        return sneaking;
    }
}
