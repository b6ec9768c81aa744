/*
 * Combines static senders for titles, subtitles and the tab-list header and footer; a per-player
 * sidebar laid out through scoreboard teams; static helpers that set a player's team prefix or
 * suffix on every online player's scoreboard; and a JSON chat message built from text plus extra
 * parts. An instance built with a Player must call createSidebar before setLines. An instance
 * built from text serves only the JSON message, as in sendTeleportMessage.
 */
package me.chg.hg.display;

import com.google.common.base.Splitter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.chg.hungergames.HG;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.spigotmc.ProtocolInjector.PacketTabHeader;
import org.spigotmc.ProtocolInjector.PacketTitle;
import org.spigotmc.ProtocolInjector.PacketTitle.Action;

@SuppressWarnings("unused")
public abstract class ScoreboardMessage
{
	private static ScoreboardMessage instance = new DefaultScoreboardMessage();

	public static ScoreboardMessage getInstance()
	{
		return instance;
	}
	
	/**
	 * Both stay null until createSidebar runs, and setLine does nothing while the scoreboard is
	 * null.
	 */
	private Objective sidebarObjective;
	private Scoreboard sidebarScoreboard;	
	
	public static void sendTitle(final Player player, final String text)
	{
		PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
		
		// Older clients cannot receive title packets
		if (pc.networkManager.getVersion() < 46) return;
		
		pc.sendPacket(new PacketTitle(Action.TITLE, ChatSerializer.a("{\"text\": \"\"}").a(text)));
	}
	
	public static void sendSubtitle(final Player player, final String text)
	{
		PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
		
		if (pc.networkManager.getVersion() < 46) return;
		
		pc.sendPacket(new PacketTitle(Action.SUBTITLE, ChatSerializer.a("{\"text\": \"\"}").a(text)));
	}
	
	public static void sendTabHeader(final Player player, String header, String footer)
	{
		if (((CraftPlayer) player).getHandle().playerConnection.networkManager.getVersion() < 46) return;
		
		// A null header or footer becomes an empty string so the JSON below stays valid.
		if (header == null) header = "";
		if (footer == null) footer = "";
		
		// JSONValue.escape prefixes each quote and backslash with a backslash, so the header
		// cannot close the JSON string early.
		IChatBaseComponent h = ChatSerializer.a("{\"text\": \"" + JSONValue.escape(header) + "\"}");
		IChatBaseComponent f = ChatSerializer.a("{\"text\": \"" + JSONValue.escape(footer) + "\"}");
		
		PacketTabHeader packet = new PacketTabHeader(h, f);
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
	public static void sendTeleportMessage(String message, Player player, Player target)
	{
		// The class is abstract, so an empty anonymous update lets the text constructor build the
		// message, with message as its top-level text.
		ScoreboardMessage sm = new ScoreboardMessage(message)
		{
			@Override
			public void update() { }
		};
		
		// Appends a part whose click runs /tp with the target's name and whose hover shows CLIQUE.
		sm.addExtra(new ChatBuilder("§6Clique Aqui").setClickEvent(ClickAction.RUN_COMMAND, "/tp " + target.getName()).setHoverEvent(HoverType.SHOW_TEXT, "§cCLIQUE"));
		
		// The JSON is parsed back into a chat component and sent to player, not to target.
		IChatBaseComponent component = ChatSerializer.a(sm.toString());
		
		((CraftPlayer) player).getHandle().sendMessage(component);
	}
	
	/**
	 * Lays out the sidebar for this instance's player. The objective name is the upper-cased
	 * player name, within the 16-character limit. Sixteen teams, line-0 to line-15, are
	 * registered in advance so setLine normally finds its team already there.
	 */
	public final void createSidebar(final String title)
	{
		sidebarScoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		
		sidebarObjective = sidebarScoreboard.registerNewObjective(player.getName().toUpperCase(), "dummy");
		
		sidebarObjective.setDisplayName(title);
		sidebarObjective.setDisplaySlot(DisplaySlot.SIDEBAR);		
	
		for (int i = 0; i < 16; i++) sidebarScoreboard.registerNewTeam("line-" + i);
		
		player.setScoreboard(sidebarScoreboard);
	}
	
	/**
	 * Each line's score equals its array index and the sidebar lists higher scores first, so
	 * lines[0] sits at the bottom and the last element at the top.
	 */
	public final void setLines(final String[] lines)
	{
		final List<String> list = Arrays.asList(lines);
		
		int index = 0;
		
		for (String str : list) 
		{
			setLine(str, index);
			
			index++;
		}
	}
	
	private void setLine(final String text, final int index)
	{
		if (sidebarScoreboard != null)
		{
			// Cuts the text into 16-character chunks: a 40-character line gives chunks of 16, 16
			// and 8.
			final Iterator<String> iterator = Splitter.fixedLength(16).split(text).iterator();
			
			// Long lines are spread over the team prefix, the entry and the team suffix
			if (text.length() > 32)
			{
				// Only three chunks are read, so characters past the 48th are dropped; a
				// 33-character line gets a one-character suffix.
				String prefix = iterator.next();
				String entry = iterator.next();
				String suffix = iterator.next();
				
				Team team = sidebarScoreboard.getTeam("line-" + index);
				
				if (team == null) team = sidebarScoreboard.registerNewTeam("line-" + index);
				
				team.setPrefix(prefix);
				team.setSuffix(suffix);
				
				// Changed text gives a new entry: the line's previous entry and its score are removed
				if (!team.hasEntry(entry))
				{
					// resetScores clears the old entry's score so its row leaves the sidebar.
					for (String old : team.getEntries()) { team.removeEntry(old); sidebarScoreboard.resetScores(old); }
					
					team.addEntry(entry);
				}
				
				sidebarObjective.getScore(entry).setScore(index);
			}
			else
			{
				// Short lines use a fixed entry per index made only of colour codes (the section
				// sign, the index-th ChatColor's char and RESET, so index 0 gives §0§r). It shows
				// nothing itself, and index must stay below ChatColor.values().length.
				final ChatColor color = ChatColor.values()[index];
				
				final String entry = String.format("%s" + color.getChar() + ChatColor.RESET, '\247');
				
				Team team = sidebarScoreboard.getTeam("line-" + index);
				
				if (team == null) team = sidebarScoreboard.registerNewTeam("line-" + index);
				
				team.setPrefix(iterator.next() + "");
				
				// A long line shown here before left its text entry: that entry and its score are removed
				if (!team.hasEntry(entry))
				{
					for (String old : team.getEntries()) { team.removeEntry(old); sidebarScoreboard.resetScores(old); }
					
					team.addEntry(entry);
				}
				
				// The suffix carries the prefix's last colour forward so the visible text keeps
				// its colour across the split. It is cut to 16 characters, so the colour code takes
				// the place of the line's last characters.
				if (text.length() > 16)
				{
					// For a 20-character text starting with §a, the suffix is §a plus the last
					// four characters; at 32 characters it would be 18 long and lose its final
					// two.
					final String suffix = ChatColor.getLastColors(team.getPrefix()) + iterator.next();
					
					team.setSuffix(suffix.length() > 16 ? suffix.substring(0, 16) : suffix);
				}
				else if (team.getSuffix() != null) team.setSuffix("");
				
				sidebarObjective.getScore(entry).setScore(index);	
			}
		}
	}
	
	public abstract void update();
	
	/**
	 * Set only by the Player constructor; createSidebar calls player.getName(), so it needs an
	 * instance built that way.
	 */
	private Player player;
	
	private Player getPlayer() { return player; }
	
	private ScoreboardMessage() { }
	
	ScoreboardMessage(byte b)
	{
		this();
	}
	
	public ScoreboardMessage(final Player player)
	{
		this.player = player;
	}
	
	/**
	 * Applies the prefix on every online player's scoreboard. The team entry is the player's name.
	 * If the player has no team yet, a team named teamName is registered.
	 */
	public static void setPlayerPrefix(final String teamName, final String prefix, final Player player)
	{
		for (final Player onlineplayer : Bukkit.getOnlinePlayers()) 
		{
			final Scoreboard sb = onlineplayer.getScoreboard();

			String name = player.getName();
			
			if (sb.getPlayerTeam(Bukkit.getOfflinePlayer(name)) != null) 
			{
				final Team team = sb.getPlayerTeam(Bukkit.getOfflinePlayer(name));
				
				team.setPrefix(prefix);				
				
				if (!team.hasPlayer(Bukkit.getOfflinePlayer(name))) team.addPlayer(Bukkit.getOfflinePlayer(name));
			} 
			else 
			{
				// registerNewTeam rejects a name already on that scoreboard, so teamName must be
				// free wherever the player has no team yet.
				final Team team = sb.registerNewTeam(teamName);
				
				team.setPrefix(prefix);
				team.addPlayer(Bukkit.getOfflinePlayer(name));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	
	private static void setPlayerSuffix(final String teamName, final String suffix, final Player player) 
	{
		for (final Player onlineplayer : Bukkit.getOnlinePlayers()) 
		{
			final Scoreboard sb = onlineplayer.getScoreboard();
			
			String name = player.getDisplayName();
			
			for (final String cor : HG.colorCodes) name = name.replace(cor, "");
			
			if (sb.getPlayerTeam(Bukkit.getOfflinePlayer(name)) != null) 
			{
				final Team team = sb.getPlayerTeam(Bukkit.getOfflinePlayer(name));
				
				team.setSuffix(suffix);
				
				if (!team.hasPlayer(Bukkit.getOfflinePlayer(name))) team.addPlayer(Bukkit.getOfflinePlayer(name));
			} 
			else 
			{
				final Team team = sb.registerNewTeam(teamName);
				
				team.setSuffix(suffix);
				team.addPlayer(Bukkit.getOfflinePlayer(name));
			}
		}
	}
	
	/**
	 * Set only by the text constructor; addExtra and toString need it.
	 */
	private JSONObject json;
	
	public ScoreboardMessage(String text)
	{
		json = new JSONObject();
		json.put("text", text);
	}
	
	/**
	 * Creates the extra array on first use, appends cb's JSON and returns this for chaining.
	 */
	private ScoreboardMessage addExtra(ChatBuilder cb)
	{
		if (!json.containsKey("extra")) json.put("extra", new JSONArray());
		
		final JSONArray extra = (JSONArray) json.get("extra");
		
		extra.add(cb.getJson());
		
		json.put("extra", extra);
		
		return this;
	}
	
	@Override
	public String toString() 
	{
		return json.toJSONString();
	}
	
}
