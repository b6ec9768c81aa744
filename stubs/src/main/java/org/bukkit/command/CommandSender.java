// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
