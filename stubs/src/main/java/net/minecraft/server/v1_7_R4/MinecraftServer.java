// Stand-in for the Minecraft server internals (Spigot 1.7.10): MinecraftServer, only what cHG calls.
package net.minecraft.server.v1_7_R4;

public class MinecraftServer {
    private static final MinecraftServer server = new MinecraftServer();
    private final PlayerList playerList = new PlayerList();

    public static MinecraftServer getServer() {
        return server;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
