/*
 * Tests the plug-in's coin and stats commands, each test on a fresh TestServer. It covers /coins
 * grants and donations with their error replies, the /status window and the sidebar, and both
 * commands being refused once a match runs. It also checks that the same stats go to a MySQL table
 * when config.yml turns MySQL on. Players come from ts.player, which joins and registers them.
 * Values are checked as chat replies, compared with the P prefix, and as stored data, read back
 * from status.yml or from the table.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboard;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class StatsTest {

    private static final String P = "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb ";

    /** status.yml as the plug-in last saved it: jogadores.<uuid>.<key>. */
    private static int stat(TestServer ts, CraftPlayer p, String key) {
        File f = new File(ts.folder, "plugins/cHG/status.yml");
        // The file is loaded anew on each call, so only what the plug-in has saved to disk counts.
        // A missing player or key reads as 0, which is getInt's default.
        return YamlConfiguration.loadConfiguration(f).getInt("jogadores." + p.getUniqueId() + "." + key);
    }

    /** The hopper's item names, in slot order. */
    private static List<String> status(CraftPlayer p) {
        // The top inventory is the window /status opened. Every slot must hold an item with a
        // display name, and the list is as long as the window (five slots in these tests).
        Inventory inv = p.getOpenInventory().getTopInventory();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < inv.getSize(); i++) {
            names.add(inv.getItem(i).getItemMeta().getDisplayName());
        }
        return names;
    }

    private static String sidebar(CraftPlayer p) {
        return ((CraftScoreboard) p.getScoreboard()).getSidebarLines().toString();
    }

    /** J20. */
    @Test
    public void coinsShowGiveDonateAndTheirErrors() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            CraftPlayer bia = ts.player("Bia");
            ts.console("pex user Ana add chg.cmd.coins");
            ts.chat("Ana", "/coins");
            assertEquals(P + "\u00a77Coins: \u00a7c0", ts.last("Ana"));
            ts.chat("Ana", "/coins dar Bia x");
            assertEquals(P + "\u00a7cUse numeros.", ts.last("Ana"));
            ts.chat("Ana", "/coins dar Bia -5");
            assertEquals(P + "\u00a7cPorfavor n\u00e3o use ( - ).", ts.last("Ana"));
            ts.chat("Ana", "/coins dar Ze 5");
            assertEquals(P + "\u00a7cPlayer offline.", ts.last("Ana"));
            ts.chat("Ana", "/coins dar Bia 100");
            ts.chat("Ana", "/coins dar Bia 50");
            assertEquals(P + "\u00a77Um staffer lhe deu \u00a7c50\u00a77 Coins.", ts.last("Bia"));
            // Both grants add up, 100 + 50 = 150. A grant takes nothing from Ana, whose coins stay
            // 0.
            assertEquals(150, stat(ts, bia, "coins"));
            ts.chat("Bia", "/coins dar Ana 500"); // without chg.cmd.coins: nothing
            assertEquals(0, stat(ts, ana, "coins"));
            ts.chat("Bia", "/coins doar Bia 5");
            assertEquals(P + "\u00a7cVoc\u00ea n\u00e3o pode se doar.", ts.last("Bia"));
            // 151 is one more than Bia's 150, so the donation is refused and nothing moves.
            ts.chat("Bia", "/coins doar Ana 151");
            assertEquals(P + "\u00a7cCoins insuficientes.", ts.last("Bia"));
            ts.chat("Bia", "/coins doar Ana 40");
            ts.chat("Bia", "/coins doar Ana 10");
            assertEquals(P + "\u00a77O \u00a7cBia\u00a77 lhe deu \u00a7c10\u00a77 Coins.", ts.last("Ana"));
            // Donations move coins: Ana 0 + 40 + 10 = 50, Bia 150 - 40 - 10 = 100.
            assertEquals(50, stat(ts, ana, "coins"));
            assertEquals(100, stat(ts, bia, "coins"));
            ts.chat("Bia", "/coins");
            assertEquals(P + "\u00a77Coins: \u00a7c100", ts.last("Bia"));
        } finally {
            ts.stop();
        }
    }

    /** J21, and the sidebar's {grupo} {rank} {coins} of J46; a rank bought with /rankup kept at a rejoin. */
    @Test
    public void statusWindowAndSidebarShowTheStats() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.console("pex user Ana add chg.tag.vip");
            ts.console("pex user Ana add chg.cmd.coins");
            CraftPlayer ana = ts.player("Ana");
            CraftPlayer bia = ts.player("Bia");
            // Bia gets 1030, and /rankup then leaves her 30 coins and rank BRZ IV, so going up
            // from BRZ V costs 1000 here.
            ts.chat("Ana", "/coins dar Bia 1030");
            ts.chat("Bia", "/rankup");
            // The rank bought stays over a rejoin.
            ts.quit("Bia");
            bia = ts.join("Bia");
            // A registered player who joins again must log in, with the password ts.player set,
            // before using commands.
            ts.chat("Bia", "/login senha");
            ts.chat("Ana", "/status");
            assertEquals("\u00a7cStatus", ana.getOpenInventory().getTitle());
            // Ana granted coins without paying them, so her stats are all 0 and she holds the
            // first rank, BRZ V.
            assertEquals("[\u00a77Kills: \u00a7c0, \u00a77Deaths: \u00a7c0, \u00a77Wins: \u00a7c0, \u00a77Coins: \u00a7c0, \u00a77Rank: \u00a7cBRZ V]",
                    status(ana).toString());
            ts.chat("Ana", "/status Bia");
            // Slots 3 and 4 hold Coins and Rank; Bia's values are still there after her rejoin.
            assertEquals("[\u00a77Coins: \u00a7c30, \u00a77Rank: \u00a7cBRZ IV]", status(ana).subList(3, 5).toString());
            ts.chat("Ana", "/status Ze");
            assertEquals(P + "\u00a7cPlayer offline.", ts.last("Ana"));
            ts.tick(40);
            assertTrue(sidebar(ana).contains("Grupo: vip"));
            assertTrue(sidebar(bia).contains("Coins: \u00a76" + "30"));
            assertTrue(sidebar(bia).contains("Rank: \u00a7aBRZ IV"));
        } finally {
            ts.stop();
        }
    }

    /** /coins and /status refused in the game (the kills, deaths, wins and coins a match counts in
     *  status.yml are checked by GameTest and MatchTest). */
    @Test
    public void coinsAndStatusAreRefusedInTheGame() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.console("pex user Ana add chg.tag.vip");
            ts.console("pex user Bia add chg.tag.vip");
            ts.player("Ana");
            ts.player("Bia");
            ts.chat("Ana", "/iniciar");
            // 20 * 125 ticks are 125 seconds at Minecraft's 20 ticks a second. By then the match
            // is on, as the two refusals show.
            ts.tick(20 * 125);
            ts.chat("Bia", "/coins doar Ana 1");
            assertEquals(P + "\u00a7cVoc\u00ea n\u00e3o pode usar isto agora.", ts.last("Bia"));
            ts.chat("Bia", "/status");
            assertEquals(P + "\u00a7cAgora n\u00e3o amigo ;(", ts.last("Bia"));
        } finally {
            ts.stop();
        }
    }

    /** J46 with "Mysql.ativar": the plug-in creates the configured table and reads and counts there. */
    @Test
    public void withMysqlOnTheStatsGoToTheConfiguredTable() throws Exception {
        TestServer ts = new TestServer();
        try {
            // The operator turns MySQL on in config.yml and the plug-in starts again.
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            // The plug-in is disabled first and enabled only after the table is dropped. On enable
            // it then reads the new Mysql settings and creates the table anew.
            ts.server.getPluginManager().disablePlugin(hg);
            FileConfiguration cfg = hg.getConfig();
            cfg.set("Mysql.ativar", true);
            cfg.set("Mysql.tabela", "chg_status_teste");
            cfg.save(new File(hg.getDataFolder(), "config.yml"));
            String table = cfg.getString("Mysql.tabela");
            // The test connects with the same Mysql.host, Mysql.nome, Mysql.usuario and
            // Mysql.senha values, so it needs a MySQL server reachable with them and a JDBC driver
            // on the class path. The try block closes the connection.
            try (Connection db = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("Mysql.host") + "/" + cfg.getString("Mysql.nome"),
                    cfg.getString("Mysql.usuario"), cfg.getString("Mysql.senha"))) {
                db.createStatement().executeUpdate("DROP TABLE IF EXISTS `" + table + "`");
                ts.server.getPluginManager().enablePlugin(hg);
                ts.console("pex user Ana add chg.cmd.iniciar");
                ts.console("pex user Ana add chg.cmd.coins");
                ts.console("pex user Ana add chg.tag.vip");
                ts.console("pex user Bia add chg.tag.vip");
                CraftPlayer ana = ts.player("Ana");
                CraftPlayer bia = ts.player("Bia");
                PreparedStatement ps = db.prepareStatement("UPDATE `" + table + "` SET `kills` = 3, `deaths` = 4, `wins` = 2, `coins` = 1010 WHERE `uuid` = ?");
                ps.setString(1, bia.getUniqueId().toString());
                // One changed row shows the plug-in added a row for Bia when she joined. Bia now
                // has 1010 coins.
                assertEquals(1, ps.executeUpdate());
                ts.chat("Ana", "/coins dar Bia 20");
                ts.chat("Bia", "/coins doar Ana 5");
                // Coins are 1010 + 20 granted - 5 donated = 1025, and /rankup's 1000 leaves 25
                // with rank BRZ IV.
                ts.chat("Bia", "/rankup");
                ts.quit("Bia");
                bia = ts.join("Bia");
                ts.chat("Bia", "/login senha");
                ts.chat("Bia", "/status");
                assertEquals("[\u00a77Kills: \u00a7c3, \u00a77Deaths: \u00a7c4, \u00a77Wins: \u00a7c2, \u00a77Coins: \u00a7c25, \u00a77Rank: \u00a7cBRZ IV]",
                        status(bia).toString());
                ts.chat("Ana", "/iniciar");
                ts.tick(20 * 125);
                // 100 damage from Ana kills Bia, so Ana ends with one kill and one win, and Bia's
                // deaths go from 4 to 5.
                bia.damage(100.0D, ana);
                ts.tick(20);
                Statement st = db.createStatement();
                ResultSet rs = st.executeQuery("SELECT `uuid`, `kills`, `deaths`, `wins`, `coins`, `rank` FROM `" + table + "` ORDER BY `uuid`");
                List<String> rows = new ArrayList<String>();
                while (rs.next()) {
                    // Rows are named by UUID. A row for anyone else keeps its UUID and makes the
                    // list differ, so the table must hold only these two players.
                    String who = rs.getString(1).equals(ana.getUniqueId().toString()) ? "Ana" : rs.getString(1).equals(bia.getUniqueId().toString()) ? "Bia" : rs.getString(1);
                    rows.add(who + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getInt(4) + " " + rs.getInt(5) + " " + rs.getString(6));
                }
                // ORDER BY uuid follows random UUIDs, so the rows are sorted by name before
                // comparing.
                Collections.sort(rows);
                // Ana's 162 coins are the 5 Bia gave her plus 157 counted by the match.
                assertEquals("[Ana 1 0 1 162 BRZ V, Bia 3 5 2 25 BRZ IV]", rows.toString());
                // No jogadores section in status.yml shows the stats went only to the table.
                assertEquals(null, YamlConfiguration.loadConfiguration(new File(hg.getDataFolder(), "status.yml")).get("jogadores"));
                db.createStatement().executeUpdate("DROP TABLE `" + table + "`");
            }
        } finally {
            ts.stop();
        }
    }
}
