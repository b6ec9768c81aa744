/*
 * Tests the lobby before a match: what a joining player gets, the chat rules, world protection,
 * the daily crate and daily kit, the warm-up duel and the match item drawn in the lobby. Tests
 * fire Bukkit events and chat lines through the TestServer and advance ticks. They read results
 * back from chat messages, inventories and the plugin's YAML data files. Some tests use reflection
 * on plugin singletons to change stored state, such as the chat ready flag or claim dates, which
 * reaches time-dependent paths without waiting. Every test stops its server in finally.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.TimeZone;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

public class LobbyTest {

    /**
     * Selects the hotbar slot, then right-clicks in the air with its item. Callers read the
     * outcome from messages or the open inventory.
     */
    private static void use(TestServer ts, CraftPlayer p, int slot) {
        ((CraftInventoryPlayer) p.getInventory()).setHeldItemSlot(slot);
        ts.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
    }

    /**
     * Returns the display name of the item in a slot, or null for an empty slot.
     */
    private static String name(CraftPlayer p, int slot) {
        ItemStack i = p.getInventory().getItem(slot);
        return i == null ? null : i.getItemMeta().getDisplayName();
    }

    /**
     * Loads the file fresh from disk rather than using the plugin's in-memory copy, so an
     * assertion on it passes only once the plugin has saved.
     */
    private static FileConfiguration data(TestServer ts, String file) {
        Plugin hg = ts.server.getPluginManager().getPlugin("cHG");
        return YamlConfiguration.loadConfiguration(new File(hg.getDataFolder(), file + ".yml"));
    }

    /** The node of the kit the last message says was won ("... o \u00a7lTHOR PRIMARIO"). */
    private static String won(TestServer ts, String name) {
        String[] w = ts.last(name).substring(ts.last(name).lastIndexOf("\u00a7l") + 2).split(" ");
        // PRIMARIO maps to chg.kit. and anything else to chg.kit2., with the kit name lowercased.
        // For example, THOR PRIMARIO becomes chg.kit.thor.
        return (w[1].equals("PRIMARIO") ? "chg.kit." : "chg.kit2.") + w[0].toLowerCase();
    }

    @Test
    public void joinGivesTitleTabTagItemsSpawnAndHint() throws Exception {
        TestServer ts = new TestServer();
        try {
            // The tag node is granted before the join, so the VIP prefix is already on the display
            // name when the join runs.
            ts.console("pex user Ana add chg.tag.vip");
            CraftPlayer ana = ts.join("Ana");
            // All recorded messages are joined into one string, so each expected title, subtitle,
            // tab or hint fragment is found with contains in any order.
            String got = ts.messages("Ana").toString();
            for (String m : new String[] {"title: \u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb", "subtitle: \u00a77Bem-vindo, \u00a7eAna",
                    "tab: \u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb\n\u00a77Hunger Games | \u00a77Jogue limpo!", "\u00a7eUtilize /register <senha>"}) {
                assertTrue(got, got.contains(m));
            }
            assertEquals("\u00a7a\u00a7lVIP \u00a77Ana", ana.getDisplayName());
            // Joining teleports the player to the lobby spawn at height 201.
            assertEquals(201.0, ana.getLocation().getY(), 0.01);
            String items = "";
            // Builds a comma-separated list of the names in hotbar slots 0 to 8, with "null" for
            // empty slots.
            for (int slot = 0; slot < 9; slot++) {
                items += name(ana, slot) + ",";
            }
            // Each section sign and the character after it are removed, along with the " (Clique)"
            // suffix, so only bare names are compared. Slots 6 and 7 are expected to be empty.
            assertEquals("Item da Partida,Caixa Diaria,Kit Diario,Kit 1,Loja,Kit 2,null,null,Aquecimento,",
                    items.replaceAll("\u00a7.| \u00a77\\(Clique\\)", ""));
            // Once the player is registered, a rejoin asks for /login instead of /register.
            ts.chat("Ana", "/register senha1");
            ts.quit("Ana");
            ts.join("Ana");
            assertTrue(ts.last("Ana").contains("/login"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void chatFormatSlowModeStaffChatAndMutedChat() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.player("Ana");
            ts.player("Bia");
            // Only the first letter of a chat line is capitalised: "oLA MUNDO" arrives as "Ola
            // mundo".
            ts.chat("Ana", "oLA MUNDO");
            assertEquals("Ana \u00a7c\u00bb \u00a77Ola mundo", ts.last("Bia"));
            // An immediate second line is refused by slow mode. After 80 ticks (four seconds at 20
            // ticks per second) Ana may speak again.
            ts.chat("Ana", "de novo");
            assertTrue(ts.last("Ana").endsWith("\u00a77Fale mais devagar"));
            ts.tick(80);
            ts.chat("Ana", "x");
            assertEquals("Ana \u00a7c\u00bb \u00a77x", ts.last("Bia"));

            ts.console("pex user Bia add chg.staff");
            // /sc toggles staff chat. While it is on, Bia's line goes to the staff channel and
            // Ana's last message stays the earlier one. The second /sc turns it off again.
            ts.chat("Bia", "/sc");
            ts.chat("Bia", "so staff");
            assertTrue(ts.last("Bia").startsWith("\u00a77[\u00a7c\u00a7lSTAFF\u00a77] Bia"));
            assertEquals("Ana \u00a7c\u00bb \u00a77x", ts.last("Ana"));
            ts.chat("Bia", "/sc");

            // Reflection sets the public ready field of the HG instance to false. While it is
            // false, ordinary players are refused and staff can still chat.
            Object hg = ts.get("me.chg.hungergames.HG", "instance");
            hg.getClass().getField("ready").set(hg, false);
            // The test waits out slow mode so the refusal comes from chat being off, not from slow
            // mode.
            ts.tick(80);
            ts.chat("Ana", "oi");
            assertTrue(ts.last("Ana").endsWith("\u00a7cO chat est\u00e1 desativado."));
            ts.chat("Bia", "staff fala");
            assertEquals("Bia \u00a7c\u00bb \u00a77Staff fala", ts.last("Ana"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void lobbyProtectsBlocksHungerWeatherAndFalls() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            CraftPlayer bia = ts.player("Bia");
            Block b = ana.getWorld().getBlockAt(3, 200, 3);
            // Breaking and placing in the lobby are cancelled, as are hunger loss, weather changes
            // and fall damage.
            assertTrue(ts.call(new BlockBreakEvent(b, ana)).isCancelled());
            assertTrue(ts.call(new BlockPlaceEvent(b, ana)).isCancelled());
            assertTrue(ts.call(new FoodLevelChangeEvent(ana, 5)).isCancelled());
            assertTrue(ts.call(new WeatherChangeEvent(ana.getWorld())).isCancelled());
            assertTrue(ts.call(new EntityDamageEvent(ana, EntityDamageEvent.DamageCause.FALL, 4)).isCancelled());
            // A hit from another player in the lobby leaves Bia at full health, 20.
            bia.damage(4, ana);
            assertEquals(20.0, bia.getHealth(), 0.01);
            Location low = new Location(ana.getWorld(), 0.5, 90, 0.5);
            ana.teleport(low);
            // Moving below the lobby, here to y 90, puts the player back at spawn height 201.
            ts.call(new PlayerMoveEvent(ana, low, low));
            assertEquals(201.0, ana.getLocation().getY(), 0.01);
        } finally {
            ts.stop();
        }
    }

    @Test
    public void dailyCratePaysCoinsOnce() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            use(ts, ana, 1);
            // Slot 1 opens the daily crate menu.
            assertEquals("\u00a7aCaixa diaria", ana.getOpenInventory().getTitle());
            // Advancing 240 ticks lets the crate run through to its payout.
            ts.tick(10 * 24);
            String paid = ts.last("Ana");
            assertTrue(paid, paid.matches("\u00a7bVoc\u00ea ganhou \u00a7e\\d+ \u00a7bde coins"));
            // Every non-digit is removed, and the amount is the only number in the message, so
            // what remains is the coin count.
            int coins = Integer.parseInt(paid.replaceAll("\\D", ""));
            // status.yml, under the player's UUID, must hold exactly the paid amount.
            assertEquals(coins, data(ts, "status").getInt("jogadores." + ana.getUniqueId() + ".coins"));
            use(ts, ana, 1);
            assertTrue(ts.last("Ana").endsWith("\u00a77Voc\u00ea j\u00e1 usou sua caixa"));
            ts.quit("Ana");
            ana = ts.player("Ana");
            // After a claim, a rejoin shows a plain minecart in slot 1. A crate ready to open
            // shows a storage minecart, as in the next-day test.
            assertEquals(Material.MINECART, ana.getInventory().getItem(1).getType());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void dailyKitAndCaixaDeKitGrantKitsThroughPex() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            String uuid = ana.getUniqueId().toString();
            // Slot 2 claims the daily kit.
            use(ts, ana, 2);
            // caixas.yml stores the won node with dashes in place of dots, so replace turns it
            // back into a permission node.
            String kit = data(ts, "caixas").getString("kit." + uuid + ".kit").replace("-", ".");
            assertEquals(kit, won(ts, "Ana"));
            ts.quit("Ana");
            ana = ts.player("Ana");
            // After the rejoin, slot 2 is empty and the won node is held.
            assertNull(ana.getInventory().getItem(2));
            assertTrue(ana.hasPermission(kit));

            // A day later the daily kit is taken back and can be claimed again.
            Object cm = ts.get("me.chg.hg.display.ConfigManager", "instance");
            ((FileConfiguration) cm.getClass().getField("caixasConfig").get(cm)).set("kit." + uuid + ".ano", 2000);
            // The stored year is checked on rejoin. With a year long past, the kit node is
            // removed, the item returns and the stored kit resets to "Nenhum".
            ts.quit("Ana");
            ana = ts.player("Ana");
            assertFalse(ana.hasPermission(kit));
            assertEquals("\u00a7cKit Diario \u00a77(Clique)", name(ana, 2));
            assertEquals("Nenhum", data(ts, "caixas").getString("kit." + uuid + ".kit"));

            ts.player("Bia");
            // /caixa needs chg.cmd.caixa, and an offline target is refused.
            ts.console("pex user Bia add chg.cmd.caixa");
            ts.chat("Bia", "/caixa Ninguem");
            assertTrue(ts.last("Bia").endsWith("\u00a7cPlayer offline."));
            ts.chat("Bia", "/caixa Ana");
            assertTrue(ts.last("Ana").endsWith(" \u00a77Le deu uma caixa de kit"));
            // The kit crate is placed in slot 6. Using it grants a random kit node and removes the
            // item.
            assertEquals("\u00a7cCaixa De Kit \u00a77(Clique)", name(ana, 6));
            use(ts, ana, 6);
            assertTrue(ana.hasPermission(won(ts, "Ana")));
            assertNull(ana.getInventory().getItem(6));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void crateAndDailyKitOpenTheNextDayAfterAClaimDatedInAnotherMonth() throws Exception {
        // TimeZone.setDefault changes the whole JVM, so the previous zone is saved here and
        // restored in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            String uuid = ana.getUniqueId().toString();
            // Both last claimed on 31 December 2000 (the stored day is one past the claim).
            Object cm = ts.get("me.chg.hg.display.ConfigManager", "instance");
            // This is the plugin's in-memory configuration, so the edited dates apply at once
            // without a save or reload.
            FileConfiguration caixas = (FileConfiguration) cm.getClass().getField("caixasConfig").get(cm);
            // The crate ("caixa.") and the daily kit ("kit.") each store their own year, month and
            // day, so both are set.
            for (String box : new String[] {"caixa.", "kit."}) {
                caixas.set(box + uuid + ".ano", 2000);
                caixas.set(box + uuid + ".mes", 12);
                caixas.set(box + uuid + ".dia", 32);
            }
            // Claimed now at UTC-12, back at UTC+14: 26 hours later on the clock the plug-in reads.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            // At UTC-12 the stored date is already past, so the crate opens and the daily kit is
            // granted.
            use(ts, ana, 1);
            assertEquals("\u00a7aCaixa diaria", ana.getOpenInventory().getTitle());
            use(ts, ana, 2);
            assertTrue(ana.hasPermission(won(ts, "Ana")));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            ts.quit("Ana");
            ana = ts.player("Ana");
            // After the jump to UTC+14 the rejoin sees a later calendar day. The crate shows the
            // storage minecart again and the daily kit item returns.
            assertEquals(Material.STORAGE_MINECART, ana.getInventory().getItem(1).getType());
            assertEquals("\u00a7cKit Diario \u00a77(Clique)", name(ana, 2));
        } finally {
            TimeZone.setDefault(zone);
            ts.stop();
        }
    }

    @Test
    public void warmUpDuelWithSoupRewardsTheKill() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            CraftPlayer bia = ts.player("Bia");
            CraftPlayer cid = ts.player("Cid");
            // Slot 8 enters the warm-up. Both duelists get a stone sword in slot 0 and are moved
            // to z 20.5.
            use(ts, ana, 8);
            use(ts, bia, 8);
            assertEquals(Material.STONE_SWORD, ana.getInventory().getItem(0).getType());
            assertEquals(20.5, ana.getLocation().getZ(), 0.01);
            // Cid has not joined the warm-up, so his hit leaves Ana at full health.
            cid.damage(5, ana);
            assertEquals(20.0, ana.getHealth(), 0.01);
            ana.damage(8, bia);
            double hit = ana.getHealth();
            // In the duel, using slot 1 raises health by exactly 7.
            use(ts, ana, 1);
            assertEquals(hit + 7, ana.getHealth(), 0.01);

            // 40 damage kills Bia. Two ticks later she is back at lobby height 201 with the
            // warm-up item in slot 8.
            bia.damage(40, ana);
            assertTrue(ts.last("Ana").endsWith("Voc\u00ea matou o \u00a7cBia"));
            ts.tick(2);
            assertEquals("\u00a7cAquecimento \u00a77(Clique)", name(bia, 8));
            assertEquals(201.0, bia.getLocation().getY(), 0.01);

            // Leaving a duel after being hit counts as a kill for the other side.
            use(ts, cid, 8);
            cid.damage(3, ana);
            // Cid hit Ana before quitting, so his leaving is announced as Ana's kill.
            ts.quit("Cid");
            assertTrue(ts.messages("Ana").toString().contains("Voc\u00ea matou o \u00a7cCid"));
            assertEquals(1, data(ts, "status").getInt("jogadores." + ana.getUniqueId() + ".kills"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void matchItemDrawnOnceAndGivenAtStart_ShopWithoutBuycraft() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            // Slot 0 draws the match item. Its key follows the last yellow code in the reply.
            use(ts, ana, 0);
            String drawn = ts.last("Ana");
            assertTrue(drawn, drawn.startsWith("\u00a7aSeu item da partida \u00e9: \u00a7e"));
            String item = drawn.substring(drawn.lastIndexOf("\u00a7e") + 2);
            use(ts, ana, 0);
            assertEquals("\u00a7cVoce j\u00e1 pegou seu item da partida!", ts.last("Ana"));
            // Slot 4 is the shop, which here answers that its store integration was not detected.
            use(ts, ana, 4);
            assertTrue(ts.last("Ana").endsWith(" \u00a77Buycraft n\u00e3o detectado"));

            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.chat("Ana", "/iniciar");
            // At the start the compass goes to slot 0, and the drawn item goes to slot 1.
            assertEquals(Material.COMPASS, ana.getInventory().getItem(0).getType());
            // The item the message named, in slot 1 and in its number.
            Material given = null;
            int amount = 0;
            // Each entry is key, material and amount. Matching on the key plus a space means a key
            // never matches a longer key that starts with it. For example, "5xSopas" gives
            // MUSHROOM_SOUP and 5.
            for (String g : new String[] {"BaldeDeAgua WATER_BUCKET 1", "EspadaDeMadeira WOOD_SWORD 1", "EspadaDePedra STONE_SWORD 1",
                    "EspadaDeFerro IRON_SWORD 1", "5xSopas MUSHROOM_SOUP 5", "3xFerros IRON_INGOT 3"}) {
                if (g.startsWith(item + " ")) {
                    given = Material.valueOf(g.split(" ")[1]);
                    amount = Integer.parseInt(g.split(" ")[2]);
                }
            }
            ItemStack slot = ana.getInventory().getItem(1);
            // The drawn message is the assertion text, so a failure shows which item was drawn.
            assertEquals(drawn, given, slot == null ? null : slot.getType());
            int held = 0;
            // Amounts of that material are summed over every slot, so five soups count whether
            // they are stacked or spread out.
            for (ItemStack i : ana.getInventory().getContents()) {
                if (i != null && i.getType() == given) {
                    held += i.getAmount();
                }
            }
            assertEquals(drawn, amount, held);
        } finally {
            ts.stop();
        }
    }
}
