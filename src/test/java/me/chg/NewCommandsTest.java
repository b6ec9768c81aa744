/*
 * Tests the /admin, /fake, /rankup and /mudarskin commands, and the refusals for /admin, /fake and
 * /mudarskin when the player lacks permission. Extra strings given to ts.player are granted as
 * permission nodes to that player. compass() right-clicks with the held item and returns the
 * player's last message. at() places a player on the ground at a given x with z 0, so distances
 * between players are known.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.util.com.mojang.authlib.properties.Property;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Test;

/** J34 /admin, J24 /fake, J22 /rankup, J25 /mudarskin. */
public class NewCommandsTest {

    private static final String P = "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb";

    private static String compass(TestServer ts, CraftPlayer p) {
        ts.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
        return ts.last(p.getName());
    }

    private static void at(CraftPlayer p, int x) {
        // The y is the highest block of that column, so the player stands on the ground.
        p.teleport(new Location(p.getWorld(), x, p.getWorld().getHighestBlockYAt(x, 0), 0));
    }

    @Test
    public void adminHidesFliesIsSkippedByTheCompassAndLeavesTheMatch() throws Exception {
        TestServer ts = new TestServer();
        try {
            // Everyone has a tag, the name prefix the match's sidebar task sets.
            CraftPlayer ana = ts.player("Ana", "chg.tag.normal", "chg.cmd.admin", "chg.cmd.iniciar", "chg.cmd.tempo");
            CraftPlayer bia = ts.player("Bia", "chg.tag.normal");
            CraftPlayer caio = ts.player("Caio", "chg.tag.normal");
            ts.chat("Ana", "/iniciar");
            ts.chat("Ana", "/tempo 0");
            ts.tick(20);
            // Bia is at x 0, Caio 10 blocks away and Ana 100 blocks away.
            at(bia, 0);
            at(caio, 10);
            at(ana, 100);

            // Admin mode hides Ana from the others and lets her fly.
            ts.chat("Ana", "/admin");
            assertEquals(P + " \u00a77Voc\u00ea entrou no modo admin.", ts.last("Ana"));
            assertFalse(bia.canSee(ana));
            assertTrue(ana.getAllowFlight());
            // Caio is within 30 blocks, Ana is in admin mode: nobody to point at.
            assertEquals("\u00a7cNenhum jogador encontrado apontando para o spawn.", compass(ts, bia));

            ts.chat("Ana", "/admin");
            assertEquals(P + " \u00a77Voc\u00ea saiu do modo admin.", ts.last("Ana"));
            assertTrue(bia.canSee(ana));
            assertFalse(ana.getAllowFlight());
            // Out of admin mode, Ana is the target. Caio, 10 blocks away, is still passed over for
            // being within 30 blocks.
            assertEquals("\u00a77Bussola apontando para \u00a7cAna\u00a77.", compass(ts, bia));

            // With Caio gone, Ana going into admin mode leaves Bia alone in the match: she wins.
            ts.quit("Caio");
            // The 157-coin win message must not come from Caio leaving alone. It comes only once
            // Ana's admin mode leaves Bia as the last player.
            assertFalse(ts.messages("Bia").contains(P + " \u00a77Voc\u00ea ganhou \u00a7c157 \u00a77coins."));
            ts.chat("Ana", "/admin");
            assertTrue(ts.messages("Bia").contains(P + " \u00a77Voc\u00ea ganhou \u00a7c157 \u00a77coins."));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void fakeTakesTheNickOrARandomConfiguredName() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana", "chg.cmd.fake");
            ts.chat("Ana", "/fake Zeca");
            // /fake with a nick sets both the display name and the tab list name.
            assertEquals("Zeca", ana.getDisplayName());
            assertEquals("Zeca", ana.getPlayerListName());
            ts.chat("Ana", "/fake");
            // Without a nick, a name is picked from the configured list.
            assertTrue(ana.getDisplayName(), Arrays.asList("Jogador123", "Guerreiro", "Sombra").contains(ana.getDisplayName()));
            assertEquals(ana.getDisplayName(), ana.getPlayerListName());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void rankupPaysCoinsUpToBrzIAndRefusesTooFewCoinsAndTheTop() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.player("Ana", "chg.cmd.coins");
            ts.player("Bia");
            ts.chat("Bia", "/rankup");
            // With no coins, the first rank costs 1000.
            assertEquals(P + " \u00a7cVoc\u00ea precisa de 1000 coins para subir de rank.", ts.last("Bia"));
            ts.chat("Ana", "/coins dar Bia 4500");
            ts.chat("Bia", "/rankup");
            assertEquals(P + " \u00a77Voc\u00ea subiu para o rank \u00a7cBRZ IV\u00a77.", ts.last("Bia"));
            for (int i = 0; i < 3; i++) {
                ts.chat("Bia", "/rankup");
            }
            assertEquals(P + " \u00a77Voc\u00ea subiu para o rank \u00a7cBRZ I\u00a77.", ts.last("Bia"));
            ts.chat("Bia", "/rankup");
            assertEquals(P + " \u00a7cVoc\u00ea j\u00e1 est\u00e1 no rank m\u00e1ximo.", ts.last("Bia"));
            ts.chat("Bia", "/coins");
            assertEquals(P + " \u00a77Coins: \u00a7c500", ts.last("Bia"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void mudarskinTakesAKnownProfilesSkinAndKeepsAHiddenAdminHidden() throws Exception {
        TestServer ts = new TestServer();
        try {
            // The file is written before Ana joins, so the plugin finds this profile's uuid and
            // texture value by nick.
            Files.write(new File(ts.folder, "profiles.yml").toPath(), ("Notch:\n  uuid: 069a79f4-44e9-4726-a5be-fca90e38aaf5\n"
                    + "  value: skin-do-notch\n").getBytes(StandardCharsets.UTF_8));
            CraftPlayer ana = ts.player("Ana", "chg.cmd.fake", "chg.cmd.admin");
            CraftPlayer bia = ts.player("Bia");
            ts.chat("Ana", "/mudarskin");
            // With no nick the command only shows its usage.
            assertEquals("\u00a7cUse: /mudarskin <Nick>", ts.last("Ana"));
            ts.chat("Ana", "/mudarskin Notch");
            assertEquals("\u00a7aVoce mudou sua skin para a skin do jogador \u00a7eNotch", ts.last("Ana"));
            Property textures = ana.getProfile().getProperties().get("textures").iterator().next();
            assertEquals("skin-do-notch", textures.getValue());
            // Exactly one textures property remains, so the new skin replaces the old one rather
            // than being added next to it.
            assertEquals(1, ana.getProfile().getProperties().get("textures").size());
            assertTrue(bia.canSee(ana));
            // The others load him again, but not those he is hidden from.
            ts.chat("Ana", "/admin");
            // Ana is hidden by admin mode, so reloading her skin must not make her visible to Bia.
            ts.chat("Ana", "/mudarskin Notch");
            assertFalse(bia.canSee(ana));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void adminFakeAndMudarskinRefuseWithoutPermission() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            CraftPlayer bia = ts.player("Bia");
            // Without its permission node, each command names itself in the refusal and changes
            // nothing: no hiding, flight or new name.
            ts.chat("Bia", "/admin");
            assertEquals("\u00a7cVoc\u00ea n\u00e3o tem permiss\u00e3o para usar o ADMIN", ts.last("Bia"));
            assertTrue(ana.canSee(bia));
            assertFalse(bia.getAllowFlight());
            ts.chat("Bia", "/fake Zeca");
            assertEquals("\u00a7cVoc\u00ea n\u00e3o tem permiss\u00e3o para usar o FAKE", ts.last("Bia"));
            assertEquals("Bia", bia.getDisplayName());
            ts.chat("Bia", "/mudarskin Notch");
            assertEquals("\u00a7cVoc\u00ea n\u00e3o tem permiss\u00e3o para usar o MUDARSKIN", ts.last("Bia"));
        } finally {
            ts.stop();
        }
    }
}
