/*
 * Drives the match phase through fired events and scheduler ticks, then checks what players see
 * and what the plugin records. Each test builds its server with MatchTest.game. It uses p to look
 * players up and use to right-click with an item. It stops the server in a finally block, so a
 * failed assertion does not leave the server running. The first test covers the sidebar, soup,
 * compass, ping text and joins. The second covers kill credit, death broadcasts, the delayed kick
 * and the respawn a chg.respawnar holder gets.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboard;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;

import org.junit.Test;

/** J4: the game phase. */
public class GameTest {

    /**
     * Looks the player up by exact name and casts it to the CraftBukkit type, so tests can reach
     * the player's recorded messages and kick state; Bukkit returns null for a name that is not
     * online.
     */
    private static CraftPlayer p(TestServer ts, String name) {
        return (CraftPlayer) ts.server.getPlayerExact(name);
    }

    /**
     * Puts a fresh one-item stack in the hand, then fires the right-click-in-air event a real use
     * would raise, passing that held stack and no block.
     */
    private static void use(TestServer ts, CraftPlayer p, Material item) {
        p.setItemInHand(new ItemStack(item));
        ts.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
    }

    @Test
    public void soupCompassMotdAndLogins() throws Exception {
        TestServer ts = MatchTest.game("Ana", "Bia", "Caio");
        try {
            CraftPlayer ana = p(ts, "Ana");
            // The sidebar must already carry a Kills line once the game phase has begun.
            assertTrue(((CraftScoreboard) ana.getScoreboard()).getSidebarLines().toString().contains("Kills"));
            // From 10 health one soup must land at exactly 17, a heal of 7 points, and the soup
            // must be replaced by an empty bowl.
            ana.setHealth(10.0D);
            use(ts, ana, Material.MUSHROOM_SOUP);
            assertEquals(17.0D, ana.getHealth(), 0.0D);
            assertEquals(Material.BOWL, ana.getItemInHand().getType());

            // Caio is placed 10 blocks away and Bia 100 blocks away; the compass must pick Bia
            // both in the chat line and in the compass target.
            Location at = ana.getLocation();
            p(ts, "Caio").teleport(at.clone().add(10, 0, 0));
            p(ts, "Bia").teleport(at.clone().add(100, 0, 0));
            use(ts, ana, Material.COMPASS);
            assertEquals("\u00a77Bussola apontando para \u00a7cBia\u00a77.", ts.last("Ana"));
            assertEquals(p(ts, "Bia").getLocation(), ana.getCompassTarget());

            // The ping is fired with an empty text and 20 slots; the listener must replace the
            // text with the in-progress line followed by a time field.
            assertTrue(ts.call(new ServerListPingEvent("", 20)).getMotd().startsWith(MatchTest.P + " \u00a77Torneio em andamento.\n\u00a77Tempo: \u00a7e"));
            // A new player joining during the game must get null back from the join helper.
            assertNull(ts.join("Duda"));
            // Staff receives both permissions before joining, so the join itself finds them and
            // sends the admin-mode message.
            ts.console("pex user Staff add chg.staff");
            ts.console("pex user Staff add chg.cmd.admin");
            ts.join("Staff");
            assertTrue(ts.messages("Staff").contains(MatchTest.P + " \u00a77Voc\u00ea entrou no modo admin."));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void deathsKillsEliminationAndVipRespawn() throws Exception {
        TestServer ts = MatchTest.game("Ana", "Bia", "Caio", "Duda");
        try {
            CraftPlayer ana = p(ts, "Ana");
            CraftPlayer bia = p(ts, "Bia");
            ana.setItemInHand(new ItemStack(Material.STONE_SWORD));
            // A stone-sword hit of 10 must leave Caio at 17, so only 3 of the 10 points land.
            p(ts, "Caio").damage(10.0D, ana);
            assertEquals(17.0D, p(ts, "Caio").getHealth(), 0.0D);
            ana.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
            // Bia at 4 health must die from a 1-point diamond-sword hit, so that hit deals at
            // least 4. The broadcast names victim, killer and weapon.
            bia.setHealth(4.0D);
            bia.damage(1.0D, ana);
            assertTrue(bia.isDead());
            assertTrue(ts.messages("Caio").contains("\u00a7fBia\u00a7l(Nenhum:Nenhum) \u00a76Morreu para \u00a7cAna\u00a7l(Nenhum:Nenhum) \u00a77Usando Uma Espada de Diamante"));
            // The kill is counted in two places: on Ana's sidebar and in the status data keyed by
            // each player's UUID, with a death for Bia.
            assertEquals("\u00a77Kills: \u00a7c1", MatchTest.info(ts, "Ana", "\u00a77Kills"));
            assertEquals(1, MatchTest.status(ts).getInt("jogadores." + ana.getUniqueId() + ".kills"));
            assertEquals(1, MatchTest.status(ts).getInt("jogadores." + bia.getUniqueId() + ".deaths"));
            // One tick after the death Bia is sent a BungeeCord Connect to lobby but is not yet
            // kicked; the kick carrying the death text arrives by the fifth tick.
            ts.tick(1);
            assertTrue(bia.getRecorded().contains("plugin message BungeeCord: Connect lobby"));
            assertNull(bia.getKickMessage());
            ts.tick(4);
            assertEquals(MatchTest.P + " \u00a7cVoc\u00ea morreu\n\u00a77Tente novamente mas tarde", bia.getKickMessage());

            CraftPlayer duda = p(ts, "Duda");
            // Duda gets chg.respawnar before the fatal 100-point hit, so her death is announced as
            // a VIP respawn. Ten ticks later she is alive, not kicked, holds a compass and shows
            // the game entry.
            ts.console("pex user Duda add chg.respawnar");
            duda.damage(100.0D);
            assertTrue(ts.messages("Ana").contains("\u00a7fDuda \u00a7l(Nenhum:Nenhum) \u00a76Morreu mais renasceu, pois \u00e9 \u00a7a\u00a7lVIP"));
            ts.tick(10);
            assertFalse(duda.isDead());
            assertNull(duda.getKickMessage());
            assertTrue(duda.getInventory().contains(Material.COMPASS));
            assertEquals(MatchTest.E + "Jogo", MatchTest.info(ts, "Duda", MatchTest.E));
        } finally {
            ts.stop();
        }
    }
}
