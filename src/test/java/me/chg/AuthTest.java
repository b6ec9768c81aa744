/*
 * Drives the login flow on a test server: a player who has not registered or logged in is frozen,
 * muted and barred from commands until /register or /login succeeds, the stored password must be a
 * pbkdf2 hash, and anyone still unauthenticated is kicked after 1200 ticks. Each test builds its
 * own TestServer and stops it in finally, so a failed assertion does not leave it running.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.Test;

public class AuthTest {

    /**
     * Title shown on success; tests look for it anywhere in the player's messages, because more
     * lines can follow it.
     */
    private static final String OK = "title: \u00a7a\u00a7lAutenticado!";

    @Test
    public void registerThenLoginWithFreezeUntilThen() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.join("Ana");
            ts.chat("Ana", "/login senha1");
            assertEquals("\u00a7cVoce nao esta registrado. Utilize /register <Senha>", ts.last("Ana"));
            ts.chat("Ana", "/info");
            assertEquals("\u00a7cVoce precisar logar ou registrar para usar comandos.", ts.last("Ana"));
            ts.join("Bia");
            // Counts Bia's messages before Ana chats, so the next assertion can show that an
            // unauthenticated chat line reaches nobody.
            int seen = ts.messages("Bia").size();
            ts.chat("Ana", "ola");
            assertEquals(seen, ts.messages("Bia").size());
            Location from = ana.getLocation();
            Location to = from.clone().add(5, 0, 5);
            ana.teleport(to);
            // The teleport moves Ana 5 blocks before the event fires, and X is expected back at
            // 0.5. The handler must put her back at the from location, not just cancel the event.
            ts.call(new PlayerMoveEvent(ana, from, to));
            assertEquals(0.5, ana.getLocation().getX(), 0.01);
            assertTrue(ts.call(new PlayerInteractEvent(ana, Action.RIGHT_CLICK_AIR, null, null)).isCancelled());

            ts.chat("Ana", "/register senha1 senha2");
            assertEquals("\u00a7cVoce nao pode colocar mais de 1 senha.", ts.last("Ana"));
            ts.chat("Ana", "/register senha1");
            assertTrue(ts.messages("Ana").contains(OK));
            // The key is "ana" for the player Ana, so the assertion expects entries stored under
            // the lowercased name.
            String stored = YamlConfiguration.loadConfiguration(new File(ts.server.getPluginManager().getPlugin("cHG").getDataFolder(), "login.yml")).getString("auth.ana.senha");
            assertTrue(stored, stored.startsWith("pbkdf2$") && !stored.contains("senha1"));
            // 80 ticks, 4 s at 20 ticks per second, pass before the next chat; "ola" is expected
            // to arrive capitalised as "Ola".
            ts.tick(80);
            ts.chat("Ana", "ola");
            assertTrue(ts.last("Bia").endsWith("Ola"));

            ts.quit("Ana");
            ana = ts.join("Ana");
            // Clearing the list after rejoining makes last() refer only to replies from this
            // session.
            ts.messages("Ana").clear();
            ts.chat("Ana", "/register outra");
            assertEquals("\u00a7cVoce ja esta registrado.", ts.last("Ana"));
            ts.chat("Ana", "/login errada");
            assertEquals("\u00a7cSenha incorreta!", ts.last("Ana"));
            ts.chat("Ana", "/login senha1");
            assertTrue(ts.messages("Ana").contains(OK));
            ts.chat("Ana", "/login senha1");
            assertEquals("\u00a7cVoce ja esta logado.", ts.last("Ana"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void kickAfterSixtySecondsAndSameNameRefused() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.join("Ana");
            CraftPlayer bia = ts.join("Bia");
            ts.chat("Bia", "/register senha1");
            // A second join under an online name returns null and is refused on the console, while
            // the first Ana stays online.
            assertNull(ts.join("Ana"));
            assertTrue(ts.messages("CONSOLE").toString().contains("Ja existe um jogador com este nick online"));
            assertNotNull(ts.server.getPlayerExact("Ana"));
            // 1199 ticks bring no kick, and one more reaches 1200, which is 60 s, so the kick must
            // land exactly there.
            ts.tick(1199);
            assertNull(ana.getKickMessage());
            ts.tick(1);
            assertTrue(ana.getKickMessage(), ana.getKickMessage().contains("Demorou demais para logar"));
            // The {padrao} placeholder must be replaced in the kick text.
            assertFalse(ana.getKickMessage(), ana.getKickMessage().contains("{padrao}"));
            assertNull(ts.server.getPlayerExact("Ana"));
            assertNull(bia.getKickMessage());
        } finally {
            ts.stop();
        }
    }
}
