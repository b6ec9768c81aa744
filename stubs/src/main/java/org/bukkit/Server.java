// Stand-in for the Bukkit API (Spigot 1.7.10): what Bukkit's static facade hands on to.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

    Player[] getOnlinePlayers();

    Player getPlayer(String name);

    Player getPlayerExact(String name);

    OfflinePlayer getOfflinePlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

    List<World> getWorlds();

    World getWorld(String name);

    int getMaxPlayers();

    BukkitScheduler getScheduler();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    void shutdown();

    Logger getLogger();

    ScoreboardManager getScoreboardManager();

    Messenger getMessenger();

    ConsoleCommandSender getConsoleSender();

    int broadcastMessage(String message);

    PluginManager getPluginManager();
}
