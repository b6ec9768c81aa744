// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event;

public interface Listener {
}
