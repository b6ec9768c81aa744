// Stand-in for the Minecraft server internals (Spigot 1.7.10): PlayerList, looked up in the
// running stand-in server.
package net.minecraft.server.v1_7_R4;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PlayerList {
    /** The online player with exactly this name, or null. */
    public EntityPlayer getPlayer(String name) {
        Player player = Bukkit.getPlayerExact(name);
        return player == null ? null : ((CraftPlayer) player).getHandle();
    }
}
