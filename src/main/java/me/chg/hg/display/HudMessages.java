package me.chg.hg.display;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.PacketPlayOutChat;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONValue;

/**
 * The action bar line above the hotbar, sent like the titles: only to clients with protocol
 * version 46 or newer.
 */
public final class HudMessages
{
	public static void sendActionBar(final Player player, final String text, final float fade)
	{
		PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
		
		// Older clients get nothing, not a chat line.
		if (pc.networkManager.getVersion() < 46) return;
		
		// Chat position 2 is the action bar
		pc.sendPacket(new PacketPlayOutChat(ChatSerializer.a("{\"text\": \"" + JSONValue.escape(text) + "\"}"), 2));
	}
	
	public static void sendHudMessage(final Player player, final String text, final float fade)
	{
		sendActionBar(player, text, fade);
	}
	
	public static void clearActionBar(final Player player)
	{
		sendActionBar(player, "", 0.0F);
	}
}
