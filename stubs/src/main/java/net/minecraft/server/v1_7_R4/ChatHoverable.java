// Stand-in for the Minecraft server internals (Spigot 1.7.10): ChatHoverable.
package net.minecraft.server.v1_7_R4;

public class ChatHoverable {
    public ChatHoverable(EnumHoverAction action, IChatBaseComponent value) {
    }
}
