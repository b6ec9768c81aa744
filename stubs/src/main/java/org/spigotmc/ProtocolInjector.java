// Stand-in for Spigot's 1.8 protocol patch (Spigot 1.7.10): the title and tab-list packets cHG sends.
package org.spigotmc;

import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.Packet;

public class ProtocolInjector {
    public static class PacketTitle extends Packet {
        private final Action action;
        private final IChatBaseComponent text;

        public PacketTitle(Action action, IChatBaseComponent text) {
            this.action = action;
            this.text = text;
        }

        @Override
        public String toString() {
            return action.name().toLowerCase() + ": " + text.getPlainText();
        }

        /**
         * Only two actions; Spigot's patch also has TIMES, CLEAR and RESET.
         */
        public enum Action {
            TITLE,
            SUBTITLE
        }
    }

    public static class PacketTabHeader extends Packet {
        private final IChatBaseComponent header;
        private final IChatBaseComponent footer;

        public PacketTabHeader(IChatBaseComponent header, IChatBaseComponent footer) {
            this.header = header;
            this.footer = footer;
        }

        @Override
        public String toString() {
            return "tab: " + header.getPlainText() + " | " + footer.getPlainText();
        }
    }
}
