/*
 * Builds a chat JSON object holding one text with optional click and hover events, and sends chat
 * components and title or subtitle packets to players through server and Spigot internals.
 * Instance setters write into one shared JSON object and return the same builder for chaining. The
 * static senders take a player or username and build the native components directly.
 */
package me.chg.hg.display;

import net.minecraft.server.v1_7_R4.ChatClickable;
import net.minecraft.server.v1_7_R4.ChatHoverable;
import net.minecraft.server.v1_7_R4.ChatMessage;
import net.minecraft.server.v1_7_R4.ChatModifier;
import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.EnumClickAction;
import net.minecraft.server.v1_7_R4.EnumHoverAction;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.MinecraftServer;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;
import org.spigotmc.ProtocolInjector;

public final class ChatBuilder {

    /**
     * The object every setter writes into; getJson returns this same instance, so later setter
     * calls change what callers already hold.
     */
    private JSONObject json;

    public ChatBuilder(String text) {
        json = new JSONObject();
        json.put("text", text);
    }

    /**
     * Stores an object of action and value under "clickEvent", replacing any earlier click event,
     * e.g. new ChatBuilder("hi").setClickEvent(a, v).setHoverEvent(h, t).
     */
    public final ChatBuilder setClickEvent(ClickAction action, String value) {
        JSONObject obj = new JSONObject();
        obj.put("action", action.getTypeString());
        obj.put("value", value);
        json.put("clickEvent", obj);

        return self();
    }

    /**
     * Same shape as the click event but stored under "hoverEvent", so a second call replaces the
     * first.
     */
    public final ChatBuilder setHoverEvent(HoverType action, String value) {
        JSONObject obj = new JSONObject();
        obj.put("action", action.getTypeString());
        obj.put("value", value);
        json.put("hoverEvent", obj);

        return self();
    }

    public final JSONObject getJson() {
        return this.json;
    }

    private ChatBuilder self() {
        return this;
    }

    public ChatBuilder() {
    }

    /**
     * Looks up the online player by name, then sends text that runs clickCommand when clicked and
     * shows hoverMessage on hover.
     */
    private static void sendStyledMessage(final String username, final String message, final String clickCommand, final String hoverMessage) {
        IChatBaseComponent ibc = new ChatMessage(message, new Object[0]);
        ibc.setChatModifier(new ChatModifier());
        ibc.getChatModifier().setChatClickable(new ChatClickable(EnumClickAction.RUN_COMMAND, clickCommand));
        ibc.getChatModifier().a(new ChatHoverable(EnumHoverAction.SHOW_TEXT, new ChatMessage(hoverMessage, new Object[0])));
        MinecraftServer.getServer().getPlayerList().getPlayer(username).sendMessage(ibc);
    }

    // Titles are only supported by clients with protocol version 46 or newer
    public static void sendTitle(Player player, String text) {
        if (((CraftPlayer)player).getHandle().playerConnection.networkManager.getVersion() < 46)
            return;
        // The text is appended as a child of an empty-text base component parsed from JSON.
        ProtocolInjector.PacketTitle packetTitle = new ProtocolInjector.PacketTitle(ProtocolInjector.PacketTitle.Action.TITLE, ChatSerializer.a("{\"text\": \"\"}").a(text));
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packetTitle);
    }

    public static void sendSubtitle(Player player, String text) {
        if (((CraftPlayer)player).getHandle().playerConnection.networkManager.getVersion() < 46)
            return;
        // Uses the same version check and empty-text base as sendTitle, with the SUBTITLE action.
        ProtocolInjector.PacketTitle packetTitle = new ProtocolInjector.PacketTitle(ProtocolInjector.PacketTitle.Action.SUBTITLE, ChatSerializer.a("{\"text\": \"\"}").a(text));
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packetTitle);
    }
}
