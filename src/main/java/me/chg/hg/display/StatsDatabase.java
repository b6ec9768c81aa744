package me.chg.hg.display;

import java.net.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.properties.PropertyMap;
import net.minecraft.util.com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The MySQL store of the stats (HG.database): one row per player UUID in the configured table.
 * Also holds changeSkin, used by /mudarskin.
 */
public final class StatsDatabase
{
	private String url;
	
	private String usuario;
	
	private String senha;
	
	private String tabela;
	
	private Connection connection;
	
	public StatsDatabase(String driver, String host, String nome, String usuario, String senha, String tabela)
	{
		this.url = driver + host + "/" + nome;
		this.usuario = usuario;
		this.senha = senha;
		this.tabela = tabela;
	}
	
	/**
	 * Opens the connection and creates the table when it is missing.
	 */
	public void connect()
	{
		try
		{
			connection = DriverManager.getConnection(url, usuario, senha);
			
			Statement st = connection.createStatement();
			
			// The uuid primary key is what lets update's ON DUPLICATE KEY find the row. The zero
			// defaults mean a row inserted for one column reads 0 in the other counters.
			st.executeUpdate("CREATE TABLE IF NOT EXISTS `" + tabela + "` (`uuid` VARCHAR(36) NOT NULL PRIMARY KEY, `kills` INT NOT NULL DEFAULT 0, `deaths` INT NOT NULL DEFAULT 0, `wins` INT NOT NULL DEFAULT 0, `coins` INT NOT NULL DEFAULT 0, `rank` VARCHAR(16))");
			st.close();
		}
		catch (SQLException e) { e.printStackTrace(); }
	}
	
	private Object get(String uuid, String column)
	{
		try
		{
			// Column and table are spliced into the SQL text, so only this class's fixed column
			// names go in. Only the uuid is bound.
			PreparedStatement ps = connection.prepareStatement("SELECT `" + column + "` FROM `" + tabela + "` WHERE `uuid` = ?");
			
			ps.setString(1, uuid);
			
			ResultSet rs = ps.executeQuery();
			
			Object value = rs.next() ? rs.getObject(1) : null;
			
			ps.close();
			
			return value;
		}
		catch (SQLException e) { e.printStackTrace(); return null; }
	}
	
	// Inserts the row when missing; "add" adds the value to the column instead of replacing it.
	private void update(String uuid, String column, Object value, boolean add)
	{
		String set = add ? "`" + column + "` = `" + column + "` + ?" : "`" + column + "` = ?";
		
		try
		{
			// Parameter 3 repeats the value for the update clause. On a new row the insert stores
			// the value itself, so addKill gives kills 1. On an existing row with kills 4 it gives
			// 5.
			PreparedStatement ps = connection.prepareStatement("INSERT INTO `" + tabela + "` (`uuid`, `" + column + "`) VALUES (?, ?) ON DUPLICATE KEY UPDATE " + set);
			
			ps.setString(1, uuid);
			ps.setObject(2, value);
			ps.setObject(3, value);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e) { e.printStackTrace(); }
	}
	
	public int getInt(String uuid, String column)
	{
		Object value = get(uuid, column);
		
		// No row, a NULL column and an SQL error all read as 0.
		return value == null ? 0 : ((Number) value).intValue();
	}
	
	public String getRank(String uuid) { return (String) get(uuid, "rank"); }
	
	public void setRank(String uuid, String rank) { update(uuid, "rank", rank, false); }
	
	public void setCoins(String uuid, int coins) { update(uuid, "coins", coins, false); }
	
	public void addKill(String uuid) { update(uuid, "kills", 1, true); }
	
	public void addDeath(String uuid) { update(uuid, "deaths", 1, true); }
	
	public void addWin(String uuid) { update(uuid, "wins", 1, true); }
	
	/**
	 * Gives the player the skin of the account (name, uuid), asked of the session service, and
	 * makes every other online player who sees him load him again (those he is hidden from stay so).
	 */
	public static void changeSkin(Player player, String name, UUID uuid)
	{
		// This asks the session service over the network on the calling thread.
		GameProfile skin = new YggdrasilAuthenticationService(Proxy.NO_PROXY, "").createMinecraftSessionService().fillProfileProperties(new GameProfile(uuid, name), true);
		
		PropertyMap properties = ((CraftPlayer) player).getProfile().getProperties();
		
		properties.removeAll("textures");
		properties.putAll("textures", skin.getProperties().get("textures"));
		
		for (Player online : Bukkit.getOnlinePlayers())
		{
			if (online == player || !online.canSee(player)) continue;
			
			// Hiding and then showing makes each client receive the player again, now with the new
			// textures.
			online.hidePlayer(player);
			online.showPlayer(player);
		}
	}
}
