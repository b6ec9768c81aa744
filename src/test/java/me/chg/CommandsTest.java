/*
 * Checks the plain player and staff commands, one test each, by sending chat lines to a fresh
 * TestServer that is built before every test and stopped after it. ts.player creates a player with
 * the listed permissions. Results are read from player state, world blocks and recorded messages,
 * and staff holding chg.staff get notices of what others did. The last two tests check that each
 * command used without its permission leaves all state and messages untouched. They also check
 * that bad arguments, offline targets and the console get usage or error lines.
 */
package me.chg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The plain commands (J23, J26-J33, J35-J42). */
public class CommandsTest {

    /**
     * Prefix that most plugin replies begin with; expected lines are built as P plus text, so a
     * change to the prefix must be made here too.
     */
    private static final String P = "§e§lc§7§lHG »";
    private TestServer ts;

    @Before
    public void start() throws Exception {
        ts = new TestServer();
    }

    @After
    public void stop() throws Exception {
        ts.stop();
    }

    /**
     * Places a player at exact coordinates in their current world, so distance checks have known
     * targets.
     */
    private void at(CraftPlayer p, double x, double y, double z) {
        p.teleport(new Location(p.getWorld(), x, y, z));
    }

    @Test
    public void tagSetsNamesAndTeamPrefixOnlyWithItsPermission() {
        CraftPlayer ana = ts.player("CapitaoAmerica1", "chg.tag.dono", "chg.tag.mvp");
        CraftPlayer bia = ts.player("Bia");
        // The player holds two tag permissions, so later lines can switch tags; Bia holds none and
        // is refused.
        ts.chat("CapitaoAmerica1", "/tag dono");
        assertEquals("§4§lDONO §7CapitaoAmerica1", ana.getDisplayName());
        // The team prefix is only checked after 40 ticks, so the test allows it to be applied
        // later than the display name.
        ts.tick(40);
        // Read through Bia's scoreboard, which shows that other players see the prefix too.
        assertEquals("§4§lDONO §7", bia.getScoreboard().getPlayerTeam(ana).getPrefix());
        ts.chat("CapitaoAmerica1", "/tag mvp");
        // The name is cut to 14 characters, colour code included: "§9" plus the first 12 letters
        // of CapitaoAmerica1.
        assertEquals("§9CapitaoAmeri", ana.getPlayerListName());
        ts.chat("Bia", "/tag dono");
        assertEquals(P + " §cVocê não tem esta tag.", ts.last("Bia"));
        assertEquals("Bia", bia.getDisplayName());
    }

    @Test
    public void tpTphereAndTpallMovePlayersAndTellStaff() {
        CraftPlayer ana = ts.player("Ana", "chg.cmd.tp", "chg.cmd.tphere", "chg.cmd.tpall");
        CraftPlayer bia = ts.player("Bia");
        CraftPlayer caio = ts.player("Caio", "chg.staff");
        at(bia, 10, 100, 10);
        ts.chat("Ana", "/tp Bia");
        // A distance of 0 within 1e-9 requires the exact same position, not just a nearby one.
        assertEquals(0, ana.getLocation().distance(bia.getLocation()), 1e-9);
        assertEquals(P + " §cAna§7 Foi até o §cBia§7.", ts.last("Caio"));
        at(ana, -30, 90, 4);
        ts.chat("Ana", "/tphere Bia");
        assertEquals(0, bia.getLocation().distance(ana.getLocation()), 1e-9);
        at(ana, 50, 80, -50);
        ts.chat("Ana", "/tpall");
        assertEquals(0, bia.getLocation().distance(ana.getLocation()), 1e-9);
        // /tpall also pulls staff such as Caio, not only plain players.
        assertEquals(0, caio.getLocation().distance(ana.getLocation()), 1e-9);
        assertEquals(P + " §cAna§7 Puxou todos até ele.", ts.last("Caio"));
    }

    @Test
    public void gmSetsEachModeAndTellsStaff() {
        CraftPlayer ana = ts.player("Ana", "chg.cmd.gm");
        ts.player("Caio", "chg.staff");
        // Modes 0, 1 and 2 map to survival, creative and adventure, and only the switch to
        // creative is checked for the staff notice.
        ts.chat("Ana", "/gm 1");
        assertEquals(GameMode.CREATIVE, ana.getGameMode());
        assertEquals(P + " §cAna§7 Entrou no gamemode criativo.", ts.last("Caio"));
        ts.chat("Ana", "/gm 2");
        assertEquals(GameMode.ADVENTURE, ana.getGameMode());
        ts.chat("Ana", "/gm 0");
        assertEquals(GameMode.SURVIVAL, ana.getGameMode());
    }

    @Test
    public void flyTogglesInTheLobbyOnly() {
        CraftPlayer ana = ts.player("Ana", "chg.cmd.fly", "chg.cmd.iniciar");
        ts.chat("Ana", "/fly");
        assertTrue(ana.getAllowFlight());
        ts.chat("Ana", "/fly");
        assertFalse(ana.getAllowFlight());
        // /iniciar leaves the lobby phase, after which /fly is refused and flight stays off.
        ts.chat("Ana", "/iniciar");
        ts.chat("Ana", "/fly");
        assertFalse(ana.getAllowFlight());
        assertEquals(P + " §cApenas no Pre-Game.", ts.last("Ana"));
    }

    @Test
    public void invisHidesFromNonStaffAndVisShowsAgain() {
        CraftPlayer ana = ts.player("Ana", "chg.staff");
        CraftPlayer bia = ts.player("Bia");
        CraftPlayer caio = ts.player("Caio", "chg.staff");
        ts.chat("Ana", "/invis");
        assertFalse(bia.canSee(ana));
        // Invisibility hides Ana from players without chg.staff only.
        assertTrue(caio.canSee(ana));
        ts.chat("Ana", "/vis");
        assertTrue(bia.canSee(ana));
    }

    @Test
    public void invseeOpensTheTargetsInventory() {
        CraftPlayer ana = ts.player("Ana", "chg.staff");
        CraftPlayer bia = ts.player("Bia");
        ts.player("Caio", "chg.staff");
        ts.chat("Ana", "/invsee Bia");
        // The open top inventory must be the target's own inventory object, so changes act on
        // Bia's items.
        assertEquals(bia.getInventory(), ana.getOpenInventory().getTopInventory());
        assertEquals(P + " §cAna§7 Abriu o inventario de §cBia", ts.last("Caio"));
    }

    @Test
    public void skitCopiesInventoryAndArmourToThePlayers() {
        CraftPlayer ana = ts.player("Ana", "chg.staff");
        CraftPlayer bia = ts.player("Bia");
        ana.getInventory().clear();
        ana.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        // Bukkit armour order puts the helmet last, at index 3.
        ana.getInventory().setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.IRON_HELMET)});
        ts.chat("Ana", "/skit");
        assertArrayEquals(ana.getInventory().getContents(), bia.getInventory().getContents());
        assertEquals(Material.IRON_HELMET, bia.getInventory().getArmorContents()[3].getType());
    }

    @Test
    public void cageBuildsTheCageAndPutsTheTargetInside() {
        ts.player("Ana", "chg.staff");
        CraftPlayer bia = ts.player("Bia");
        at(bia, 10, 100, 10);
        ts.chat("Ana", "/cage Bia");
        CraftWorld w = (CraftWorld) bia.getWorld();
        // From y 100 the target is put at y 107 inside the cage. The floor is bedrock at 106,
        // fences sit at the sides of 107, the roof is bedrock at 110 and the inside stays air.
        assertEquals(0, bia.getLocation().distance(new Location(w, 10, 107, 10)), 1e-9);
        assertEquals(Material.BEDROCK, w.getBlockAt(10, 106, 10).getType());
        assertEquals(Material.IRON_FENCE, w.getBlockAt(11, 107, 10).getType());
        assertEquals(Material.BEDROCK, w.getBlockAt(10, 110, 10).getType());
        assertEquals(Material.AIR, w.getBlockAt(10, 107, 10).getType());
    }

    @Test
    public void trollMenuLaunchesFreezesAndExplodes() {
        CraftPlayer ana = ts.player("Ana", "chg.cmd.troll");
        CraftPlayer bia = ts.player("Bia");
        at(bia, 10, 150, 10);
        ts.chat("Ana", "/troll Bia");
        Inventory menu = ana.getOpenInventory().getTopInventory();
        assertEquals("§aTroll GUI", menu.getTitle());
        // A click on slot 0 is cancelled so the item stays in the menu. It launches the target
        // with a Y velocity of 4 and closes the menu, which leaves the top inventory null.
        assertTrue(ts.call(new InventoryClickEvent(ana, menu, 0)).isCancelled());
        assertEquals(4, bia.getVelocity().getY(), 1e-9);
        assertNull(ana.getOpenInventory().getTopInventory());
        Location from = bia.getLocation();
        Location to = from.clone().add(1, 0, 0);
        // Before any freeze, the target's move event is not cancelled.
        assertFalse(ts.call(new PlayerMoveEvent(bia, from, to)).isCancelled());
        // Slot 1 toggles the freeze: the first click cancels moves and reports "Congelado", and
        // the second click lets moves through again.
        ts.call(new InventoryClickEvent(ana, menu, 1));
        assertEquals("§bCongelado", ts.last("Ana"));
        assertTrue(ts.call(new PlayerMoveEvent(bia, from, to)).isCancelled());
        ts.call(new InventoryClickEvent(ana, menu, 1));
        assertFalse(ts.call(new PlayerMoveEvent(bia, from, to)).isCancelled());
        // Slot 2 makes a power 5 explosion at the target's position, read as the last entry of the
        // world's recorded log.
        ts.call(new InventoryClickEvent(ana, menu, 2));
        List<String> world = ((CraftWorld) bia.getWorld()).getRecorded();
        assertEquals("explosion 5.0 at 10.0,150.0,10.0", world.get(world.size() - 1));
    }

    @Test
    public void reportReachesStaffWithAClickToTeleport() {
        ts.player("Ana");
        ts.player("Bia");
        CraftPlayer caio = ts.player("Caio", "chg.staff");
        // The reason words are joined with a trailing space, as the staff line "usa hack " shows.
        ts.chat("Ana", "/report Bia usa hack");
        assertEquals(P + " §7Report enviado.", ts.last("Ana"));
        assertTrue(ts.messages("Caio").contains("§7Motivo §c§l>> §cusa hack "));
        assertEquals("§7Teleporte §c§l>> §6Clique Aqui", ts.last("Caio"));
        // The staff player's last recorded action is a clickable line that runs /tp on the
        // reported player.
        assertEquals("click /tp Bia", caio.getRecorded().get(caio.getRecorded().size() - 1));
        // The reported player is not told about the report.
        assertFalse(ts.messages("Bia").toString().contains("REPORT"));
    }

    @Test
    public void tellGoesToOnePlayerAndMsgToAll() {
        ts.player("Ana", "chg.cmd.alert");
        ts.player("Bia");
        ts.player("Caio");
        ts.chat("Ana", "/tell Bia oi tudo bem");
        // Both sides get the message with a trailing space; Caio, a third player, gets nothing.
        assertEquals("§7(§aVocê§c--> §aBia§7): oi tudo bem ", ts.last("Ana"));
        assertEquals("§7(§aAna§c--> §aVocê§7): oi tudo bem ", ts.last("Bia"));
        assertFalse(ts.messages("Caio").toString().contains("oi tudo"));
        // & colour codes in /msg are turned into § codes and broadcast to everyone with the
        // prefix.
        ts.chat("Ana", "/msg &aEvento hoje");
        assertEquals(P + " §7§aEvento hoje ", ts.last("Caio"));
    }

    @Test
    public void scSendsChatToStaffOnlyUntilToggledOff() {
        ts.player("Ana", "chg.staff", "chg.cmd.chat");
        ts.player("Bia");
        ts.player("Caio", "chg.staff");
        // /sc turns staff chat on, so the next chat line goes only to chg.staff holders, with its
        // first letter capitalised.
        ts.chat("Ana", "/sc");
        ts.chat("Ana", "segredo");
        assertEquals("§7[§c§lSTAFF§7] Ana §6» §7 Segredo", ts.last("Caio"));
        assertFalse(ts.messages("Bia").toString().contains("egredo"));
        ts.chat("Ana", "/sc");
        assertEquals(P + " §cVocê saiu do staffchat", ts.last("Ana"));
        ts.chat("Ana", "publico");
        assertTrue(ts.last("Bia").endsWith("Publico"));
    }

    @Test
    public void ccClearsEveryonesChat() {
        ts.player("Ana", "chg.cmd.chat");
        ts.player("Bia");
        int before = ts.messages("Bia").size();
        ts.chat("Ana", "/cc");
        List<String> got = ts.messages("Bia").subList(before, ts.messages("Bia").size());
        // /cc sends 120 lines to each player: 119 empty ones, then the notice.
        assertEquals(120, got.size());
        assertEquals("", got.get(0));
        assertEquals(P + " §7Chat do servidor limpo.", got.get(119));
    }

    @Test
    public void youtuberAplicarAndIpShowTheirText() {
        ts.player("Ana");
        ts.chat("Ana", "/youtuber");
        assertEquals("§7- 500 inscritos e um video no servidor.", ts.last("Ana"));
        ts.chat("Ana", "/aplicar");
        assertEquals(P + " §7Quer ser da staff? Aplique no nosso forum.", ts.last("Ana"));
        ts.chat("Ana", "/ip");
        assertEquals("§6§lIP > §aA1", ts.last("Ana"));
    }

    @Test
    public void withoutPermissionStaffCommandsDoNothing() {
        CraftPlayer ana = ts.player("Ana");
        CraftPlayer bia = ts.player("Bia");
        at(ana, 10, 100, 10);
        Location where = bia.getLocation();
        int before = ts.messages("Bia").size();
        // Bia holds no permissions, and each permission-gated command is tried; afterwards nothing
        // must have moved, changed, opened or been sent.
        for (String cmd : new String[] {"/tp Ana", "/tphere Ana", "/tpall", "/gm 1", "/fly", "/invis", "/invsee Ana",
                "/skit", "/cage Ana", "/troll Ana", "/msg oi", "/sc", "/cc", "/chat"}) {
            ts.chat("Bia", cmd);
        }
        assertEquals(before, ts.messages("Bia").size());
        assertEquals(0, bia.getLocation().distance(where), 1e-9);
        assertEquals(10, ana.getLocation().getX(), 1e-9);
        assertEquals(GameMode.SURVIVAL, bia.getGameMode());
        assertFalse(bia.getAllowFlight());
        assertTrue(ana.canSee(bia));
        assertNull(bia.getOpenInventory().getTopInventory());
        // No cage floor appears at y 106 above Ana, so /cage did nothing.
        assertEquals(Material.AIR, ana.getWorld().getBlockAt(10, 106, 10).getType());
    }

    @Test
    public void wrongArgumentsAndOfflineTargetsAreAnswered() {
        ts.player("Ana", "chg.staff", "chg.cmd.tp", "chg.cmd.gm", "chg.cmd.troll", "chg.cmd.alert");
        // Each case is a command and the reply expected after P; c[0] is the assertion message, so
        // a failure names the case.
        String[][] cases = {
            {"/tp", " §c/tp [player]"},
            {"/gm", " §c/gm [gamemode]"},
            {"/gm 3", " §cGamemode inexistente."},
            {"/gm um", " §cUse numeros."},
            {"/invsee", " §c/invsee <player>"},
            {"/invsee Zeca", " §cPlayer offline."},
            {"/cage", " §c/cage <player>"},
            {"/cage Zeca", " §cPlayer offline."},
            {"/troll Zeca", " §cPlayer offline."},
            {"/report Zeca", " §c/report <player> [motivo]"},
            {"/report Zeca hack", " §cPlayer offline."},
            {"/tell Zeca", " §c/tell <player> [mensagem]"},
            {"/tell Zeca oi", " §cPlayer offline."},
            {"/msg", " §c/msg [mensagem]"},
        };
        for (String[] c : cases) {
            ts.chat("Ana", c[0]);
            assertEquals(c[0], P + c[1], ts.last("Ana"));
        }
        int before = ts.messages("Ana").size();
        // Telling yourself is silently ignored: no line is added.
        ts.chat("Ana", "/tell Ana oi");
        assertEquals(before, ts.messages("Ana").size());
        // A command that needs a player, run from the console, gets a reply without the prefix.
        ts.console("tp Ana");
        assertEquals("§cVoce nao e um jogador.", ts.last("CONSOLE"));
    }
}
