// Stand-in for the Bukkit API (Spigot 1.7.10): plug-in message channels, only what cHG calls.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.plugin.Plugin;

public final class Messenger {

    private final Set<String> outgoing = new HashSet<String>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getDescription().getName() + "|" + channel);
    }
}
