// Stand-in for the Minecraft server internals (Spigot 1.7.10): Packet. toString() is the text
// recorded on the player it is sent to.
package net.minecraft.server.v1_7_R4;

public abstract class Packet {
    @Override
    public abstract String toString();
}
