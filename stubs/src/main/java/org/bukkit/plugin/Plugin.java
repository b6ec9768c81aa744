// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG and the host call.
package org.bukkit.plugin;

import java.io.File;
import org.bukkit.Server;

public interface Plugin {

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Server getServer();

    boolean isEnabled();

    void onLoad();

    void onEnable();

    void onDisable();
}
