/*
 * Tests the match lifecycle: the lobby countdown, /iniciar, /tempo and /info, the invincibility
 * phase, a win, and the server stopping after it. game() builds the common starting point. info(),
 * status() and count() read state back through /info chat output, status.yml and counts of exact
 * chat lines. The stage is read from the "Estagio" line of /info. The tests see it move from
 * Iniciando to Invencibilidade, Jogo and Finalizando. Each test stops its server in finally.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboard;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

/** J2 lobby countdown, J3 invincibility, J6 win, J16 /iniciar, J17 /tempo, J18 /info. */
public class MatchTest {

    static final String P = "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb";
    /**
     * Start of the /info stage line; the stage name follows it.
     */
    static final String E = "\u00a77Estagio: \u00a7c";

    /** The players join, Ana starts the match with /iniciar and ends the invincibility with /tempo 0. */
    static TestServer game(String... names) throws Exception {
        // Players join first and then Ana gets both command nodes. /tempo 0 with 20 more ticks
        // brings invincibility to an end, so callers begin in the fighting stage.
        TestServer ts = new TestServer();
        for (String n : names) {
            ts.player(n);
        }
        ts.console("pex user Ana add chg.cmd.iniciar");
        ts.console("pex user Ana add chg.cmd.tempo");
        ts.chat("Ana", "/iniciar");
        ts.chat("Ana", "/tempo 0");
        ts.tick(20);
        return ts;
    }

    /** The line of /info that starts with the given text. */
    static String info(TestServer ts, String name, String start) {
        // Messages are searched from newest to oldest, so this /info's line is found before lines
        // from any earlier /info. The method returns null when no line matches.
        ts.chat(name, "/info");
        for (int i = ts.messages(name).size() - 1; i >= 0; i--) {
            if (ts.messages(name).get(i).startsWith(start)) {
                return ts.messages(name).get(i);
            }
        }
        return null;
    }

    static YamlConfiguration status(TestServer ts) {
        JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
        return YamlConfiguration.loadConfiguration(new File(hg.getDataFolder(), "status.yml"));
    }

    static int count(TestServer ts, String name, String line) {
        // Counts lines equal to the given text, which lets tests assert that an announcement was
        // sent exactly once.
        return Collections.frequency(ts.messages(name), line);
    }

    @Test
    public void countdownWithFivePlayersStartsTheMatch() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            for (String n : new String[] {"Bia", "Caio", "Duda", "Enzo"}) {
                ts.player(n);
            }
            // At 290 seconds with five players the sidebar still shows Iniciando. The five-minute
            // notice appears once and the start line not yet.
            ts.tick(20 * 290);
            assertTrue(((CraftScoreboard) ana.getScoreboard()).getSidebarLines().toString().contains("Iniciando"));
            assertEquals(1, count(ts, "Bia", P + " \u00a7bTorneio iniciando em 5 minutos."));
            assertEquals(0, count(ts, "Bia", P + " \u00a7bO Torneio come\u00e7ou, Boa sorte a todos."));
            // Eleven more seconds make 301, past the five-minute mark, so every player gets the
            // start line and title once.
            ts.tick(20 * 11);
            assertEquals(1, count(ts, "Ana", P + " \u00a7bTorneio iniciando em 15 segundos."));
            for (String n : new String[] {"Ana", "Bia", "Caio", "Duda", "Enzo"}) {
                assertEquals(n, 1, count(ts, n, P + " \u00a7bO Torneio come\u00e7ou, Boa sorte a todos."));
                assertTrue(n, ts.messages(n).contains("title: \u00a7c\u00a7lTORNEIO"));
            }
            assertEquals(E + "Invencibilidade", info(ts, "Ana", E));
            // Each player is placed on the highest block of their column.
            assertEquals(ana.getWorld().getHighestBlockYAt(ana.getLocation().getBlockX(), ana.getLocation().getBlockZ()), ana.getLocation().getBlockY());
        } finally {
            ts.stop();
        }
    }

    /** A 16-letter name, a coloured line of 32 letters and a line over 32 that changes with {jogadores}. */
    @Test
    public void countdownSidebarTakesLongNamesAndLines() throws Exception {
        TestServer ts = new TestServer();
        try {
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            // The sidebar lines are set before anyone joins. {jogadores} is replaced by the lobby
            // count.
            hg.getConfig().set("ScoreboardA1", Arrays.asList("&7Site: &awww.meuservidor.com.br", "&7Jogadores no lobby agora: &a{jogadores}"));
            // A name of exactly 16 characters.
            CraftPlayer ana = ts.player("AnaCarolinaSilv1");
            ts.tick(20);
            ts.player("Bia");
            ts.tick(20);
            // Two seconds after the first join the countdown reads 4m 58s, five minutes minus two
            // seconds.
            assertEquals("\u00a77Tempo: \u00a7c4m 58s", info(ts, "Bia", "\u00a77Tempo"));
            // The expected list shows how the first line is shortened and how the over-long second
            // line appears with {jogadores} filled as 2/20 once Bia has joined.
            assertEquals("[Site: www.meuservidor.com., Jogadores no lobby agora: 2/20]",
                    ((CraftScoreboard) ana.getScoreboard()).getSidebarLines().toString().replaceAll("\u00a7.", ""));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void countdownWithFewerThanFiveRestartsAtThreeMinutes() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.player("Ana");
            ts.player("Bia");
            ts.tick(20 * 301);
            // With only two players, the five-minute mark resets the countdown to three minutes
            // instead of starting. The stage stays Iniciando.
            assertEquals(1, count(ts, "Ana", P + " \u00a7cContagem reiniciada, Jogadores insuficientes."));
            assertTrue(ts.messages("Bia").contains("subtitle: \u00a77contagem reiniciada"));
            assertEquals(E + "Iniciando", info(ts, "Ana", E));
            assertEquals("\u00a77Tempo: \u00a7c3m 00s", info(ts, "Ana", "\u00a77Tempo"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void iniciarTempoAndInfo() throws Exception {
        TestServer ts = new TestServer();
        try {
            ts.player("Ana");
            ts.chat("Ana", "/iniciar");
            // Without chg.cmd.iniciar the command changes nothing, and the stage stays Iniciando.
            assertEquals(E + "Iniciando", info(ts, "Ana", E));
            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.chat("Ana", "/iniciar");
            assertEquals(P + " \u00a77Voc\u00ea iniciou a partida.", ts.last("Ana"));
            assertEquals(E + "Invencibilidade", info(ts, "Ana", E));
            ts.chat("Ana", "/iniciar");
            // A second /iniciar is refused once the match has started.
            assertEquals(P + " \u00a7cA partida j\u00e1 iniciou.", ts.last("Ana"));
            ts.chat("Ana", "/tempo 5");
            // Without chg.cmd.tempo the timer is left alone.
            assertFalse(ts.last("Ana").contains("Tempo alterado"));
            ts.console("pex user Ana add chg.cmd.tempo");
            ts.chat("Ana", "/tempo cinco");
            assertEquals(P + " \u00a7cUse numeros.", ts.last("Ana"));
            // Seconds are shown as minutes and two-digit seconds: 65 becomes "1m 05s".
            ts.chat("Ana", "/tempo 65");
            assertEquals(P + " \u00a77Tempo alterado para \u00a7c1m 05s\u00a77.", ts.last("Ana"));
            assertEquals("\u00a77Tempo: \u00a7c1m 05s", info(ts, "Ana", "\u00a77Tempo"));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void invincibilityBlocksDamageDisqualifiesQuittersAndEndsInGame() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            ts.player("Bia");
            ts.player("Caio");
            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.chat("Ana", "/iniciar");
            ana.damage(5.0D);
            // Damage is ignored during invincibility.
            assertEquals(20.0D, ana.getHealth(), 0.0D);
            // join gives null for a newcomer after the start. Enzo, who holds chg.invencibilidade,
            // still gets in and receives the compass.
            assertNull(ts.join("Duda"));
            ts.console("pex user Enzo add chg.invencibilidade");
            CraftPlayer enzo = ts.join("Enzo");
            assertTrue(enzo.getInventory().contains(Material.COMPASS));
            ts.quit("Caio");
            // A player quitting mid-match is announced as disqualified, with "Nenhum" for both
            // kits.
            assertTrue(ts.messages("Ana").contains("\u00a7fCaio\u00a7l(Nenhum:Nenhum) \u00a76Fugiu da partida e foi desclassificado"));
            // 121 seconds pass the end of invincibility. The stage becomes Jogo and damage lands,
            // so 20 minus 5 leaves 15.
            ts.tick(20 * 121);
            assertTrue(ts.messages("Ana").contains(P + " \u00a7cA Invencibilidade acabou, PvP liberado."));
            assertEquals(E + "Jogo", info(ts, "Bia", E));
            ana.damage(5.0D);
            assertEquals(15.0D, ana.getHealth(), 0.0D);
        } finally {
            ts.stop();
        }
    }

    @Test
    public void lastOneStandingWins() throws Exception {
        TestServer ts = game("Ana", "Bia");
        try {
            CraftPlayer ana = (CraftPlayer) ts.server.getPlayerExact("Ana");
            CraftPlayer bia = (CraftPlayer) ts.server.getPlayerExact("Bia");
            // At 1 health the 5-damage hit kills Bia, leaving Ana as the last player. Three ticks
            // let the win run.
            bia.setHealth(1.0D);
            bia.damage(5.0D, ana);
            ts.tick(3);
            assertTrue(ts.messages("Ana").contains("\u00a7cAna venceu o torneio."));
            assertTrue(ana.getWorld().getRecorded().contains("firework detonated at " + CraftWorld.at(ana.getLocation())));
            // The win builds glass four blocks below Ana and a cake at offset (1, -3, 1).
            assertEquals(Material.GLASS, ana.getLocation().add(0, -4, 0).getBlock().getType());
            assertEquals(Material.CAKE_BLOCK, ana.getLocation().add(1, -3, 1).getBlock().getType());
            assertEquals(1, status(ts).getInt("jogadores." + ana.getUniqueId() + ".wins"));
            // The win is saved to status.yml as one win and 157 coins.
            assertEquals(157, status(ts).getInt("jogadores." + ana.getUniqueId() + ".coins"));
            assertEquals(E + "Finalizando", info(ts, "Ana", E));
            // During Finalizando the server list MOTD announces the restart.
            assertEquals(P + " \u00a77Torneio finalizado.\n\u00a7cServidor reiniciando", ts.call(new ServerListPingEvent("", 20)).getMotd());
            assertTrue(((CraftScoreboard) ana.getScoreboard()).getSidebarLines().toString().replaceAll("\u00a7.", "").contains("Vencedor: Ana"));
            ana.damage(5.0D);
            // The winner takes no damage once the match is won.
            assertEquals(20.0D, ana.getHealth(), 0.0D);
            // At 10 ticks short of fifteen seconds after the test's 3-tick wait, the server is
            // still running. Ten more ticks kick the winner and stop it.
            ts.tick(20 * 15 - 10);
            assertFalse(ts.server.isStopped());
            ts.tick(10);
            assertEquals(P + " \u00a77Voc\u00ea venceu a partida\n\u00a7cServidor reiniciando", ana.getKickMessage());
            assertTrue(ts.server.isStopped());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void nobodyLeftEndsTheMatch() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer ana = ts.player("Ana");
            ts.player("Bia");
            ts.console("pex user Ana add chg.cmd.iniciar");
            ts.console("pex user Ana add chg.cmd.admin");
            ts.chat("Ana", "/iniciar");
            // /admin takes Ana out of the players. When Bia quits nobody is left, yet the server
            // only stops after invincibility ends, with the nobody-won kick.
            ts.chat("Ana", "/admin");
            ts.quit("Bia");
            assertFalse(ts.server.isStopped());
            ts.tick(20 * 121);
            assertEquals(P + " \u00a77Niguem ganhou a partida\n\u00a7cServidor reiniciando.", ana.getKickMessage());
            assertTrue(ts.server.isStopped());
        } finally {
            ts.stop();
        }
    }
}
