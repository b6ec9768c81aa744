// Stand-in for the Minecraft server internals (Spigot 1.7.10): ChatClickable.
package net.minecraft.server.v1_7_R4;

public class ChatClickable {
    private final String value;

    public ChatClickable(EnumClickAction action, String value) {
        this.value = value;
    }

    /** What a click runs (the command of RUN_COMMAND). */
    public String getValue() {
        return value;
    }
}
