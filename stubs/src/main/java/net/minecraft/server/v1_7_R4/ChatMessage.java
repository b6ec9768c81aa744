// Stand-in for the Minecraft server internals (Spigot 1.7.10): ChatMessage. The stand-in has no
// translation table, so the key is shown as given and the arguments are not used.
package net.minecraft.server.v1_7_R4;

public class ChatMessage extends IChatBaseComponent {
    public ChatMessage(String key, Object... args) {
        super(key);
    }
}
