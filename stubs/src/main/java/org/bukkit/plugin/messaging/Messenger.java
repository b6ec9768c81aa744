// Stand-in for the Bukkit API (Spigot 1.7.10): plug-in message channels, only what cHG calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public final class Messenger {

    /**
     * Empty here, whereas Bukkit validates the channel name and records it.
     */
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
    }
}
