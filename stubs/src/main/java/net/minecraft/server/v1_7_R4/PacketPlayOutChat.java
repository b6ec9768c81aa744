// Stand-in for the Minecraft server internals (Spigot 1.7.10 with the 1.8 protocol patch): a chat
// packet; position 2 is the action bar.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutChat extends Packet {
    private final IChatBaseComponent component;
    private final int position;

    public PacketPlayOutChat(IChatBaseComponent component, int position) {
        this.component = component;
        this.position = position;
    }

    @Override
    public String toString() {
        return (position == 2 ? "actionbar: " : "") + component.getPlainText();
    }
}
