// Stand-in for the Minecraft server internals (Spigot 1.7.10): EnumHoverAction.
package net.minecraft.server.v1_7_R4;

public enum EnumHoverAction {
    SHOW_TEXT
}
