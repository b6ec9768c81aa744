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

    boolean isOp();

    void setOp(boolean op);

    void kickPlayer(String message);

    boolean performCommand(String command);

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    int getFoodLevel();

    void setFoodLevel(int value);

    float getSaturation();

    void setSaturation(float value);

    float getExhaustion();

    void setExhaustion(float value);

    float getExp();

    void setExp(float exp);

    int getLevel();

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
