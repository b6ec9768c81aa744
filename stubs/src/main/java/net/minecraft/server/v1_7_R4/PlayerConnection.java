// Stand-in for the Minecraft server internals (Spigot 1.7.10): PlayerConnection. Packets sent
// are recorded on the player as text.
package net.minecraft.server.v1_7_R4;

public class PlayerConnection {
    public final NetworkManager networkManager = new NetworkManager();
    public final EntityPlayer player;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        player.getBukkitEntity().receive(packet.toString());
    }
}
