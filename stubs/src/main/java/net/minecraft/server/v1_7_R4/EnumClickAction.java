// Stand-in for the Minecraft server internals (Spigot 1.7.10): EnumClickAction.
package net.minecraft.server.v1_7_R4;

public enum EnumClickAction {
    RUN_COMMAND
}
