// Stand-in for the Minecraft server internals (Spigot 1.7.10): WorldServer, CraftWorld's handle.
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class WorldServer extends World {
    public WorldServer(CraftWorld world) {
        super(world);
    }
}
