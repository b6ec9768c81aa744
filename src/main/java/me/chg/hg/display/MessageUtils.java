/*
 * Private static helpers that send one player a raw chat component or a title packet.
 * sendHoverableChat builds a component that runs a command on click and shows text on hover, and
 * the title helpers skip clients whose connection reports a version below 46.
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
import org.spigotmc.ProtocolInjector.PacketTitle;
import org.spigotmc.ProtocolInjector.PacketTitle.Action;

@SuppressWarnings("unused")
public final class MessageUtils
{
	private static void sendHoverableChat(final String playerName, final String message, final String command, final String hoverText)
	{
		IChatBaseComponent chatComponent = new ChatMessage(message);
		
        // A fresh ChatModifier is set first so the click and hover settings below are stored on
        // this component's own modifier.
        chatComponent.setChatModifier(new ChatModifier());
        
        chatComponent.getChatModifier().setChatClickable(new ChatClickable(EnumClickAction.RUN_COMMAND, command));
        
        chatComponent.getChatModifier().a(new ChatHoverable(EnumHoverAction.SHOW_TEXT, new ChatMessage(hoverText)));
        
        // The player is looked up by name in the server's player list, so playerName must belong
        // to an online player.
        MinecraftServer.getServer().getPlayerList().getPlayer(playerName).sendMessage(chatComponent);
	}
	
	private static void sendTitle(final Player player, final String text)
	{
		// Older clients cannot receive title packets
		if (((CraftPlayer) player).getHandle().playerConnection.networkManager.getVersion() < 46) return;
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketTitle(Action.TITLE, ChatSerializer.a("{\"text\": \"\"}").a(text)));
	}
	
	/**
	 * Same version check and packet as sendTitle, with the SUBTITLE action instead of TITLE.
	 */
	private static void sendSubtitle(final Player player, final String text)
	{
		if (((CraftPlayer) player).getHandle().playerConnection.networkManager.getVersion() < 46) return;		
    
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketTitle(Action.SUBTITLE, ChatSerializer.a("{\"text\": \"\"}").a(text)));
	}
}
