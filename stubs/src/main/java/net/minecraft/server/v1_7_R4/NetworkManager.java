// Stand-in for the Minecraft server internals (Spigot 1.7.10 with the 1.8 protocol patch).
package net.minecraft.server.v1_7_R4;

public class NetworkManager {
    /** Every stand-in client speaks the 1.8 protocol. */
    public int getVersion() {
        // Fixed here for every connection.
        return 47;
    }
}
