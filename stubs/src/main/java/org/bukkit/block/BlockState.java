// Stand-in for the Bukkit API (Spigot 1.7.10): BlockState, only what cHG calls.
package org.bukkit.block;

public interface BlockState {
    /** Writes the captured type and data back when the block still has that type, or always when forced. */
    boolean update(boolean force);

    boolean update();
}
