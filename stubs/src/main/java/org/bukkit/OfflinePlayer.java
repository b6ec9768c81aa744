// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();
}
