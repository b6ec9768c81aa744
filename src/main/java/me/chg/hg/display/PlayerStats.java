package me.chg.hg.display;

import me.chg.hungergames.HG;
import me.chg.hg.commands.RankupCommand;

import org.bukkit.entity.Player;

/**
 * Kills, deaths, wins, coins and rank of a player: in status.yml under jogadores.<uuid>.<key>, or
 * in MySQL (HG.database) when "Mysql.ativar" is true. Members are static; getInstance is kept for
 * the callers that use it.
 */
public final class PlayerStats
{
	private static PlayerStats instance = new PlayerStats();
	
	// The same tags, in the same order, as LobbyListener applies on join.
	private static String[] rankTags = new String[]{"dono", "admin", "mod", "dev", "trial", "builder", "ytplus", "yt", "youtuber", "pro", "spro", "vip", "mvp", "normal", "default"};
	
	public static PlayerStats getInstance() { return instance; }
	
	/**
	 * Read from the config on every call, so a change to "Mysql.ativar" takes effect on the next
	 * read.
	 */
	private static boolean mysql() { return HG.getInstance().getConfig().getBoolean("Mysql.ativar"); }
	
	private static String path(Player p, String key) { return "jogadores." + p.getUniqueId().toString() + "." + key; }
	
	private static int get(Player p, String key)
	{
		if (mysql()) return HG.getInstance().database.getInt(p.getUniqueId().toString(), key);
		
		// A missing path reads as 0, so a new player starts with 0 kills, deaths, wins and coins.
		return ConfigManager.getInstance().statusConfig.getInt(path(p, key));
	}
	
	private static void set(Player p, String key, Object value)
	{
		// The whole file is saved on every change.
		ConfigManager.getInstance().statusConfig.set(path(p, key), value);
		ConfigManager.saveConfig("status", ConfigManager.getInstance().statusConfig);
	}
	
	public static Integer getKills(Player p) { return get(p, "kills"); }
	
	public static Integer getDeaths(Player p) { return get(p, "deaths"); }
	
	public static Integer getWins(Player p) { return get(p, "wins"); }
	
	public static int getCoins(Player p) { return get(p, "coins"); }
	
	// A player with no stored rank is at the bottom of the ladder.
	public static String getRank(Player p)
	{
		String rank = mysql() ? HG.getInstance().database.getRank(p.getUniqueId().toString()) : ConfigManager.getInstance().statusConfig.getString(path(p, "rank"));
		
		return rank == null ? "BRZ V" : rank;
	}
	
	// A rank is never lowered: the join hands out "BRZ V" each time, a rank bought with /rankup stays.
	public static void setRank(Player p, String rank)
	{
		// A rank not on the ladder gives -1, so any listed rank replaces it.
		if (RankupCommand.ranks.indexOf(rank) < RankupCommand.ranks.indexOf(getRank(p))) return;
		
		if (mysql()) HG.getInstance().database.setRank(p.getUniqueId().toString(), rank);
		else set(p, "rank", rank);
	}
	
	public static void setCoins(Player p, int coins)
	{
		if (mysql()) HG.getInstance().database.setCoins(p.getUniqueId().toString(), coins);
		else set(p, "coins", coins);
	}
	
	/**
	 * Reads then writes, so a negative amount takes coins away.
	 */
	public static void addCoins(Player p, int coins) { setCoins(p, getCoins(p) + coins); }
	
	public static void addKill(Player p)
	{
		// In the file each kill is read, increased by one and saved.
		if (mysql()) HG.getInstance().database.addKill(p.getUniqueId().toString());
		else set(p, "kills", get(p, "kills") + 1);
	}
	
	// The first tag whose chg.tag.<tag> permission the player holds.
	public static String getGroup(Player p)
	{
		// The order decides: a player with several tag permissions gets the earliest tag in the
		// list.
		for (String tag : rankTags) if (p.hasPermission("chg.tag." + tag)) return tag;
		
		// No tag permission at all.
		return "Nenhum";
	}
}
