/*
 * Runs whole matches on a test server to check map building and feasts. At startup a coliseum is
 * pasted at y 200 and a bedrock wall surrounds x and z 0 to 299. After /iniciar, minifeasts appear
 * at intervals of 300 s, and a feast is announced and counts down from five minutes, hidden and
 * protected until it spawns with filled chests. Announcements are parsed from Bia's messages with
 * two patterns whose groups hand coordinates back to the test.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class FeastTest {

    /**
     * Groups 1 to 3 capture x, y and z, and group 4 the rest of the line: " §7tempo: 5 minutos."
     * while counting down, empty on the spawn line.
     */
    private static final Pattern FEAST = Pattern.compile("Feast spawn\\S+ em x: \u00a7c(\\d+) \u00a77y: \u00a7c(\\d+) \u00a77z: \u00a7c(\\d+)(.*)");
    /**
     * Captures the first number inside each parenthesis; the test subtracts 50 from each to find
     * the chest corner.
     */
    private static final Pattern MINI = Pattern.compile("minifeast nasceu entre: \u00a7c\\((\\d+)\u00a77,.* e \u00a7c\\((\\d+)\u00a77,");

    // Two registered players (with the default tag, as a real server's default group gives) and
    // Ana allowed to start the match.
    private static void lobby(TestServer ts) {
        for (String n : new String[] {"Ana", "Bia"}) {
            ts.player(n, "chg.tag.normal");
        }
        // Only Ana gets the start permission, through a console command; Bia stays a plain player.
        ts.console("pex user Ana add chg.cmd.iniciar");
    }

    /**
     * Scans Bia's messages, since as a plain player she only sees broadcasts.
     */
    private static List<String> matching(TestServer ts, Pattern p) {
        List<String> found = new ArrayList<String>();
        for (String m : ts.messages("Bia")) {
            if (p.matcher(m).find()) {
                found.add(m);
            }
        }
        return found;
    }

    /**
     * Fails with Bia's whole log when nothing matched; otherwise returns a matcher already
     * positioned on the newest matching line.
     */
    private static Matcher last(TestServer ts, Pattern p) {
        List<String> found = matching(ts, p);
        assertFalse(ts.messages("Bia").toString(), found.isEmpty());
        Matcher m = p.matcher(found.get(found.size() - 1));
        assertTrue(m.find());
        return m;
    }

    private static boolean breakCancelled(TestServer ts, Block b) {
        return ts.call(new BlockBreakEvent(b, ts.server.getPlayerExact("Ana"))).isCancelled();
    }

    /**
     * Empty chest slots are null and are skipped, so the list holds only real items.
     */
    private static List<ItemStack> contents(Block b) {
        List<ItemStack> items = new ArrayList<ItemStack>();
        for (ItemStack i : ((Chest) b.getState()).getInventory().getContents()) {
            if (i != null) {
                items.add(i);
            }
        }
        return items;
    }

    @Test
    public void coliseumUnderTheSpawnAndBorderRoundTheArenaAtStart() throws Exception {
        TestServer ts = new TestServer();
        try {
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            for (String name : new String[] {"coliseu.schematic", "feast.schematic", "minifeast.schematic"}) {
                assertTrue(name, new File(hg.getDataFolder(), name).exists());
            }
            CraftWorld w = ts.server.getMainWorld();
            assertTrue(ts.messages("CONSOLE").contains("Tarefa - Spawnar Coliseu"));
            // The coliseum sits around the origin at y 200: stone at (0,200,0) and (-28,200,26),
            // air at (27,200,0) and one block above the floor.
            assertEquals(Material.STONE, w.getTypeAt(0, 200, 0));
            assertEquals(Material.STONE, w.getTypeAt(-28, 200, 26));
            assertEquals(Material.AIR, w.getTypeAt(27, 200, 0));
            assertEquals(Material.AIR, w.getTypeAt(0, 201, 0));
            // Sample points on all four sides of the wall, with x or z at -1 or 300 and y from 1
            // to 127; y 128 is air because the wall stops at 127.
            for (int[] p : new int[][] {{-1, 1, -1}, {300, 127, 150}, {150, 64, -1}, {-1, 100, 300}}) {
                assertEquals(Material.BEDROCK, w.getTypeAt(p[0], p[1], p[2]));
            }
            assertEquals(Material.AIR, w.getTypeAt(150, 128, -1));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void forceFeastOnlyInGameCountsDownRevealsAndFillsTheChests() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftWorld w = ts.server.getMainWorld();
            lobby(ts);
            ts.chat("Ana", "/feast");
            assertTrue(ts.last("Ana").contains("ainda n\u00e3o foi anunciado"));
            ts.chat("Ana", "/forcefeast");
            ts.tick(20);
            // In the lobby, /forcefeast announces nothing even after 20 ticks.
            assertTrue(matching(ts, FEAST).isEmpty());
            ts.chat("Ana", "/iniciar");
            // 121 s after /iniciar the match is under way, so a forced feast is allowed.
            ts.tick(20 * 121);

            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            // The config is changed at runtime: the chance is set to 100 and a potion line and an
            // enchanted sword line are added, so every chest must hold both.
            hg.getConfig().set("chancefeast", 100);
            List<String> feast = hg.getConfig().getStringList("feast");
            feast.add("373;16421,2,2,true");
            feast.add("276,1,1,true,16,3");
            hg.getConfig().set("feast", feast);

            ts.chat("Bia", "/forcefeast");
            ts.tick(1);
            Matcher m = last(ts, FEAST);
            assertEquals(" \u00a77tempo: 5 minutos.", m.group(4));
            Location table = new Location(w, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            // The table lies at y 64 with x and z below 82.
            assertTrue(table.getBlockX() < 82 && table.getBlockZ() < 82);
            assertEquals(64, table.getBlockY());
            ts.chat("Ana", "/feast");
            // /feast points the asker's compass at the table.
            assertEquals(table, ts.server.getPlayerExact("Ana").getCompassTarget());
            assertTrue(ts.last("Ana").contains("x: \u00a7c" + table.getBlockX()));

            // Hidden and protected while it counts down.
            assertEquals(Material.AIR, table.getBlock().getType());
            assertEquals(Material.AIR, w.getTypeAt(table.getBlockX() - 2, 64, table.getBlockZ() - 2));
            assertTrue(breakCancelled(ts, table.getBlock()));
            // 240 s later the announcement shows one minute left.
            ts.tick(20 * 240);
            assertEquals(" \u00a77tempo: 1 minuto.", last(ts, FEAST).group(4));

            // A second /forcefeast during the countdown brings it forward. After 7 s the spawn
            // line has an empty tail, and the line before it ends in "1 segundo."
            ts.chat("Ana", "/forcefeast");
            assertTrue(ts.last("Ana").contains("adiontou o feast"));
            ts.tick(20 * 7);
            assertEquals("", last(ts, FEAST).group(4));
            assertTrue(matching(ts, FEAST).get(matching(ts, FEAST).size() - 2).endsWith("1 segundo."));
            assertEquals(Material.ENCHANTMENT_TABLE, table.getBlock().getType());
            int chests = 0;
            // Chests stand at offsets of -2, 0 and 2 around the table, in 8 of the 9 grid spots.
            for (int dx = -2; dx <= 2; dx += 2) {
                for (int dz = -2; dz <= 2; dz += 2) {
                    if (dx == 0 && dz == 0) {
                        continue;
                    }
                    Block b = w.getBlockAt(table.getBlockX() + dx, 64, table.getBlockZ() + dz);
                    assertEquals(Material.CHEST, b.getType());
                    chests++;
                    boolean soup = false;
                    boolean potion = false;
                    boolean sword = false;
                    for (ItemStack i : contents(b)) {
                        // Soup counts from 4 to 8 pass, so the random default amount never breaks
                        // the check.
                        soup |= i.getType() == Material.MUSHROOM_SOUP && i.getAmount() >= 4 && i.getAmount() <= 8;
                        potion |= i.getType() == Material.POTION && i.getDurability() == 16421 && i.getAmount() == 2;
                        sword |= i.getType() == Material.DIAMOND_SWORD && Integer.valueOf(3).equals(i.getEnchantments().get(Enchantment.getById(16)));
                    }
                    assertTrue(contents(b).toString(), soup && potion && sword);
                }
            }
            assertEquals(8, chests);
            // Once spawned the table can be broken, but the wall block at (-1,70,40) stays
            // protected.
            assertFalse(breakCancelled(ts, table.getBlock()));
            assertTrue(breakCancelled(ts, w.getBlockAt(-1, 70, 40)));
            ts.chat("Ana", "/forcefeast");
            assertTrue(ts.last("Ana").contains("Feast j\u00e1 spawnou"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void miniFeastEveryFiveMinutesAndFeastAtFifteen() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftWorld w = ts.server.getMainWorld();
            lobby(ts);
            ts.chat("Ana", "/iniciar");
            // At 420 s, the start countdown plus 300 s, no minifeast yet; two more seconds bring
            // one.
            ts.tick(20 * (120 + 300));
            assertTrue(matching(ts, MINI).isEmpty());
            ts.tick(20 * 2);
            Matcher m = last(ts, MINI);
            int x = Integer.parseInt(m.group(1)) - 50;
            int z = Integer.parseInt(m.group(2)) - 50;
            int items = 0;
            // Minifeast chests form a 2x2 grid, 2 blocks apart, from the derived corner.
            for (int[] c : new int[][] {{0, 0}, {2, 0}, {0, 2}, {2, 2}}) {
                Block b = w.getBlockAt(x + c[0], 64, z + c[1]);
                assertEquals(Material.CHEST, b.getType());
                items += contents(b).size();
            }
            assertTrue(items > 0);
            assertTrue(matching(ts, FEAST).isEmpty());
            // 600 s more brings the count to 3 minifeasts, and the feast announcement now shows
            // five minutes left.
            ts.tick(20 * 600);
            assertEquals(3, matching(ts, MINI).size());
            assertEquals(" \u00a77tempo: 5 minutos.", last(ts, FEAST).group(4));
        } finally {
            ts.stop();
        }
    }
}
