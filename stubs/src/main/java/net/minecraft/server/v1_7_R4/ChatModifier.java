// Stand-in for the Minecraft server internals (Spigot 1.7.10): ChatModifier (click and hover).
package net.minecraft.server.v1_7_R4;

public class ChatModifier {
    private ChatClickable clickable;

    public ChatModifier setChatClickable(ChatClickable clickable) {
        this.clickable = clickable;
        return this;
    }

    public ChatClickable getChatClickable() {
        return clickable;
    }

    /** Sets the hover event. */
    public ChatModifier a(ChatHoverable hoverable) {
        return this;
    }
}
