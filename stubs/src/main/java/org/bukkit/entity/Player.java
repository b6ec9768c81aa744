// Stand-in for the Bukkit API (Spigot 1.7.10): Player (and Player.Spigot), only what cHG calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();

    void setDisplayName(String name);

    String getPlayerListName();

    void setPlayerListName(String name);

    boolean isOnline();

    void kickPlayer(String message);

    boolean performCommand(String command);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    int getFoodLevel();

    void setFoodLevel(int value);

    void setSaturation(float value);

    void setExhaustion(float value);

    void setExp(float exp);

    void setLevel(int level);

    Location getCompassTarget();

    void setCompassTarget(Location location);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    boolean canSee(Player player);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    Spigot spigot();

    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
