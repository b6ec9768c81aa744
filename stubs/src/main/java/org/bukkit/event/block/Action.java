// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.block;

/** What a player's click in PlayerInteractEvent was. */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
