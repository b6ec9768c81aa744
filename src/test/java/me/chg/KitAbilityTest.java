/*
 * Checks each kit's starting items and its in-game abilities on a test server, firing Bukkit
 * events by hand and advancing the scheduler with ts.tick. Most tests call game to set a fixed
 * scene. In it Ana holds two kits, one per slot; Bia stands three blocks ahead of her and Caio far
 * off; PvP is already on. Helpers select a hotbar item, click, move, hit or try a damage cause.
 * Most of them return the fired event, so a test can read its cancelled flag or its final damage.
 * The server lives in a field and is stopped after every test.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.After;
import org.junit.Test;

/** J45: the kits' items at the start and their abilities in the game, in either kit slot. */
public class KitAbilityTest {

    /**
     * Prefix expected in front of the plugin's chat lines in the assertions below.
     */
    private static final String P = "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb";
    // Every kit with the items it hands over (none for the passive ones).
    private static final String[] KITS = {"Achilles", "Anchor", "Fireman", "Fisherman FISHING_ROD",
        "Flash REDSTONE_TORCH_ON", "Blink NETHER_STAR", "Launcher SPONGE", "Grappler LEASH", "Lumberjack WOOD_AXE",
        "Endermage PORTAL", "Madman", "Ninja", "Stomper", "Phantom FEATHER", "Deshfire REDSTONE_BLOCK",
        "Sonic LAPIS_BLOCK", "Gladiator IRON_FENCE", "Specialist BOOK", "Snail", "Poseidon", "Viking",
        "Vacuum EYE_OF_ENDER", "Tank", "Viper", "Thor STONE_AXE", "Hulk", "Monk BLAZE_ROD", "Cultivator", "Worm",
        "Kangaroo FIREWORK", "Tower", "Pickpocket BLAZE_ROD", "Demoman STONE_PLATE GRAVEL", "Archer BOW ARROW"};

    /**
     * Assigned by game or by the test itself; stop runs after every test and calls ts.stop, so
     * every test must assign it first.
     */
    private TestServer ts;
    private CraftPlayer ana;
    private CraftPlayer bia;
    private CraftPlayer caio;
    /**
     * Ana's world, taken once the game has started; at and the block checks use it, so it stays
     * null until game has run.
     */
    private CraftWorld world;

    @After
    public void stop() throws Exception {
        ts.stop();
    }

    /**
     * Adds the player. For each non-null kit it grants the lower-cased node chg.kit.<name> or
     * chg.kit2.<name> before running /kit or /kit2 with the name as given, so the permission is in
     * place when the command runs.
     */
    private CraftPlayer join(String name, String kit, String kit2) {
        CraftPlayer p = ts.player(name);
        for (String[] k : new String[][] {{"kit", kit}, {"kit2", kit2}}) {
            if (k[1] != null) {
                ts.console("pex user " + name + " add chg." + k[0] + "." + k[1].toLowerCase());
                ts.chat(name, "/" + k[0] + " " + k[1]);
            }
        }
        return p;
    }

    /**
     * Grants chg.cmd.iniciar to the given player and runs /iniciar as that player.
     */
    private void start(String starter) {
        ts.console("pex user " + starter + " add chg.cmd.iniciar");
        ts.chat(starter, "/iniciar");
    }

    /** Ana with kit and kit2 (or null), Bia and Caio with none, in the game (PvP on); Ana at 0.5,64,0.5
     *  facing +z, Bia 3 blocks ahead, Caio far away. */
    private void game(String kit, String kit2) throws Exception {
        ts = new TestServer();
        ana = join("Ana", kit, kit2);
        bia = join("Bia", null, null);
        caio = join("Caio", null, null);
        // Caio starts the match, then cuts the invincibility with /tempo 1. After 40 ticks Ana
        // must have the PvP announcement, which confirms the game phase before any ability is
        // tried.
        start("Caio");
        ts.console("pex user Caio add chg.cmd.tempo");
        ts.chat("Caio", "/tempo 1");
        ts.tick(40);
        assertTrue(ts.messages("Ana").contains(P + " \u00a7cA Invencibilidade acabou, PvP liberado."));
        world = ana.getWorld();
        // Positions are set only after the start, so any spawn the start chose is replaced by the
        // fixed scene.
        ana.teleport(at(0.5, 64, 0.5));
        bia.teleport(at(0.5, 64, 3.5));
        caio.teleport(new Location(world, 500, 64, 500));
    }

    private Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    /**
     * Fires an interact with whatever item is in hand at that moment; block is null for clicks in
     * the air.
     */
    private PlayerInteractEvent click(CraftPlayer p, Action action, Block block) {
        return ts.call(new PlayerInteractEvent(p, action, p.getItemInHand(), block));
    }

    private void interact(Player p, Player clicked) {
        ts.call(new PlayerInteractEntityEvent(p, clicked));
    }

    /** Hits target until it has the effect (a third of the hits give it). */
    private void hitUntil(Player target, PotionEffectType type) {
        // Stops as soon as the effect appears, with 60 hits of 1.0 from Ana as the cap.
        for (int i = 0; i < 60 && !target.hasPotionEffect(type); i++) {
            hit(ana, target, 1.0);
        }
        assertTrue(type.getName(), target.hasPotionEffect(type));
    }

    /** Tower and Worm: a hit on dirt eats it for health, and a landing on dirt takes no damage. */
    private void dirtRules() {
        // The dirt sits directly under Ana, who stands at 0.5,64,0.5, so her landing counts as a
        // landing on it.
        Block dirt = world.getBlockAt(0, 63, 0);
        dirt.setType(Material.DIRT);
        // The fall check runs while the block under her is still dirt, before the hit below eats
        // it.
        assertTrue(cancels(ana, DamageCause.FALL));
        // From 10 health, damaging the dirt must remove the block and give exactly 1 point, ending
        // at 11.
        ana.setHealth(10.0);
        ts.call(new BlockDamageEvent(ana, dirt));
        assertEquals(Material.AIR, dirt.getType());
        assertEquals(11.0, ana.getHealth(), 1e-9);
    }

    private static void hold(CraftPlayer p, Material m) {
        CraftInventoryPlayer inv = (CraftInventoryPlayer) p.getInventory();
        // Scans only hotbar slots 0 to 8. Material.AIR asks for the first empty slot, and any
        // other material asks for the first stack of that type. The test fails if nothing matches.
        for (int i = 0; i < 9; i++) {
            if (m == Material.AIR ? inv.getItem(i) == null : inv.getItem(i) != null && inv.getItem(i).getType() == m) {
                inv.setHeldItemSlot(i);
                return;
            }
        }
        fail(p.getName() + " has no " + m);
    }

    private PlayerInteractEvent use(CraftPlayer p, Material m) {
        hold(p, m);
        return click(p, Action.RIGHT_CLICK_AIR, null);
    }

    /**
     * From and to are the same spot, so move listeners run without the player changing place.
     */
    private void move(Player p) {
        ts.call(new PlayerMoveEvent(p, p.getLocation(), p.getLocation()));
    }

    /**
     * Returns the damage left after every listener, so a kit that changes a hit shows up in the
     * number.
     */
    private double hit(Player damager, Player target, double damage) {
        return ts.call(new EntityDamageByEntityEvent(damager, target, DamageCause.ENTITY_ATTACK, damage)).getDamage();
    }

    private boolean cancels(Player p, DamageCause cause) {
        // Always offers 4.0 damage of the given cause; only the cancelled flag is read.
        return ts.call(new EntityDamageEvent(p, cause, 4.0)).isCancelled();
    }

    @Test
    public void everyKitHandsItsItemsAtTheStartInEitherSlot() throws Exception {
        ts = new TestServer();
        // The 34 kits are split over 17 players. Player Pi takes KITS[i] in the first slot and
        // KITS[i + 17] in the second, so every kit is tried once and each slot holds half of them.
        int half = KITS.length / 2;
        for (int i = 0; i < half; i++) {
            join("P" + i, KITS[i].split(" ")[0], KITS[i + half].split(" ")[0]);
        }
        start("P0");
        for (int i = 0; i < half; i++) {
            // Each player expects a compass plus every item name listed after both kit names; sets
            // ignore stack sizes and repeats.
            Set<Material> expected = EnumSet.of(Material.COMPASS);
            for (String kit : new String[] {KITS[i], KITS[i + half]}) {
                String[] parts = kit.split(" ");
                for (int j = 1; j < parts.length; j++) {
                    expected.add(Material.valueOf(parts[j]));
                }
            }
            Set<Material> got = EnumSet.noneOf(Material.class);
            // Empty slots come back as null and are skipped.
            for (ItemStack item : ts.server.getPlayerExact("P" + i).getInventory().getContents()) {
                if (item != null) {
                    got.add(item.getType());
                }
            }
            assertEquals(KITS[i] + " / " + KITS[i + half], expected, got);
        }
    }

    @Test
    public void deshfireAndSonicDashWithATrailAndGiveTheArmourBackEachOnTheCooldownOfItsSlot() throws Exception {
        game("Deshfire", "Sonic");
        // Armour order is boots, leggings, chestplate, helmet, so index 3 is the helmet that the
        // dash swaps out.
        ana.getInventory().setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.IRON_HELMET)});
        // Facing +z, the dash cancels the click, sets a z velocity of exactly 6 and puts a leather
        // helmet in place of the iron one.
        assertTrue(use(ana, Material.REDSTONE_BLOCK).isCancelled());
        assertEquals(6.0, ana.getVelocity().getZ(), 1e-9);
        assertEquals(Material.LEATHER_HELMET, ana.getInventory().getArmorContents()[3].getType());
        // The move runs the trail, which sets Bia, three blocks ahead, on fire for 150 ticks.
        move(ana);
        assertEquals(150, bia.getFireTicks());
        // After 80 ticks the stored iron helmet is back on.
        ts.tick(80);
        assertEquals(Material.IRON_HELMET, ana.getInventory().getArmorContents()[3].getType());
        // Sonic in the second slot still works while Deshfire cools down, and its trail poisons
        // Bia; Deshfire is then refused with its own cooldown line.
        use(ana, Material.LAPIS_BLOCK);
        move(ana);
        assertTrue(bia.hasPotionEffect(PotionEffectType.POISON));
        use(ana, Material.REDSTONE_BLOCK);
        assertTrue(ts.last("Ana"), ts.last("Ana").startsWith("\u00a7c\u00a7lDESHFIRE \u00a77Est\u00e1 em cooldown de 3"));
    }

    @Test
    public void deshfireThenSonicBeforeTheRestoreGiveTheRealArmourBack() throws Exception {
        game("Deshfire", "Sonic");
        ana.getInventory().setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.IRON_HELMET)});
        // Both dashes run before either restore. The second must not store the leather helmet as
        // the one to return, so after 80 ticks the iron helmet is back.
        use(ana, Material.REDSTONE_BLOCK);
        use(ana, Material.LAPIS_BLOCK);
        ts.tick(80);
        assertEquals(Material.IRON_HELMET, ana.getInventory().getArmorContents()[3].getType());
    }

    @Test
    public void anchorTakesNoKnockbackAndAchillesFearsOnlyWood() throws Exception {
        game("Anchor", "Achilles");
        // Against Achilles a wooden sword turns 1.0 into 6.0, while a diamond sword turns 7.0 into
        // 2.0.
        bia.setItemInHand(new ItemStack(Material.WOOD_SWORD));
        assertEquals(6.0, hit(bia, ana, 1.0), 1e-9);
        bia.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        assertEquals(2.0, hit(bia, ana, 7.0), 1e-9);
        // Anchor: Bia's velocity must be zero right after Ana's hit. It must be zero again one
        // tick later, even after being set anew, so the reset also applies on the following tick.
        bia.setVelocity(new Vector(1, 0.4, 0));
        hit(ana, bia, 1.0);
        assertEquals(new Vector().toString(), bia.getVelocity().toString());
        bia.setVelocity(new Vector(1, 0.4, 0));
        ts.tick(1);
        assertEquals(new Vector().toString(), bia.getVelocity().toString());
    }

    @Test
    public void demomanMinesBlowUpUnderOthersAndLumberjackFellsTheTrunk() throws Exception {
        game("Demoman", "Lumberjack");
        // The plate sits on gravel. The owner stepping on it leaves it in place; another player
        // removes it and sets off a power-4 explosion at the block centre, 5.5,64.5,5.5.
        world.getBlockAt(5, 63, 5).setType(Material.GRAVEL);
        Block plate = world.getBlockAt(5, 64, 5);
        plate.setType(Material.STONE_PLATE);
        click(ana, Action.PHYSICAL, plate);
        assertEquals(Material.STONE_PLATE, plate.getType());
        click(bia, Action.PHYSICAL, plate);
        assertEquals(Material.AIR, plate.getType());
        assertTrue(world.getRecorded().contains("explosion 4.0 at 5.5,64.5,5.5"));
        // Only the Demoman is spared block-explosion damage.
        assertTrue(cancels(ana, DamageCause.BLOCK_EXPLOSION));
        assertFalse(cancels(bia, DamageCause.BLOCK_EXPLOSION));

        // A four-log trunk from y 64 to 67; breaking the bottom log with the wooden axe must clear
        // the three logs above it. The event is fired by hand, so the bottom log itself is not
        // checked.
        for (int y = 64; y < 68; y++) {
            world.getBlockAt(8, y, 8).setType(Material.LOG);
        }
        hold(ana, Material.WOOD_AXE);
        ts.call(new BlockBreakEvent(world.getBlockAt(8, 64, 8), ana));
        for (int y = 65; y < 68; y++) {
            assertEquals(Material.AIR, world.getBlockAt(8, y, 8).getType());
        }
    }

    @Test
    public void firemanIgnoresFireAndMadmanWeakensThoseNearby() throws Exception {
        game("Madman", "Fireman");
        // Lava damage is cancelled for the Fireman only.
        assertTrue(cancels(ana, DamageCause.LAVA));
        assertFalse(cancels(bia, DamageCause.LAVA));
        // After 60 ticks Bia, three blocks away, gets the warning, while Caio far off at
        // 500,64,500 does not; a 4-point hit then costs Bia more than 4 health.
        ts.tick(60);
        assertTrue(ts.messages("Bia").contains(P + " \u00a7cVoc\u00ea est\u00e1 se sentindo tonto."));
        assertFalse(ts.messages("Caio").contains(P + " \u00a7cVoc\u00ea est\u00e1 se sentindo tonto."));
        bia.damage(4.0);
        assertTrue(bia.getHealth() < 16.0);
        // Moving Ana 100 blocks away ends the effect on Bia within 20 ticks.
        ana.teleport(at(100, 64, 100));
        ts.tick(20);
        assertTrue(ts.messages("Bia").contains(P + " \u00a7cVoc\u00ea se sente bem novamente."));
    }

    @Test
    public void grapplerPullsToItsHookOnceStuckAndFishermanPullsWhomHeHooks() throws Exception {
        game("Grappler", "Fisherman");
        // Yaw 0 faces +z and pitch 45 tilts the look 45 degrees downward.
        ana.teleport(new Location(world, 0.5, 64, 0.5, 0, 45));
        hold(ana, Material.LEASH);
        // A left click throws the hook. A right click before it is stuck only sends a message;
        // after 5 ticks the pull gives a z velocity above 0.5.
        click(ana, Action.LEFT_CLICK_AIR, null);
        use(ana, Material.LEASH);
        assertEquals(P + " \u00a7cGancho ainda n\u00e3o est\u00e1 preso.", ts.last("Ana"));
        ts.tick(5);
        use(ana, Material.LEASH);
        assertTrue(ana.getVelocity().toString(), ana.getVelocity().getZ() > 0.5);
        // After Bia hits Ana, the next pull is refused with the recent-PvP message.
        hit(bia, ana, 1.0);
        use(ana, Material.LEASH);
        assertEquals(P + " \u00a7cVoc\u00ea entrou em pvp a um tempo.", ts.last("Ana"));

        // Fishing Bia from 20 blocks ahead brings her to Ana's exact location.
        bia.teleport(at(0.5, 64, 20.5));
        ts.call(new PlayerFishEvent(ana, bia));
        assertEquals(ana.getLocation(), bia.getLocation());
    }

    @Test
    public void flashTeleportsWhereItLooksAndBlinkOntoLeavesAhead() throws Exception {
        game("Flash", "Blink");
        // The torch targets the stone at 0,65,45, and Ana lands centred on top of it at
        // 0.5,66,45.5; the click event is cancelled.
        world.getBlockAt(0, 65, 45).setType(Material.STONE);
        assertTrue(use(ana, Material.REDSTONE_TORCH_ON).isCancelled());
        assertEquals(at(0.5, 66, 45.5), ana.getLocation());
        // Blink then puts her at y 69, three above, with z between 50 and 53, and a leaves block
        // at y 66 in her new column.
        use(ana, Material.NETHER_STAR);
        Location l = ana.getLocation();
        assertTrue(l.toString(), l.getBlockX() == 0 && l.getY() == 69.0 && l.getZ() > 50.0 && l.getZ() < 53.0);
        assertEquals(Material.LEAVES, world.getBlockAt(0, 66, l.getBlockZ()).getType());
    }

    @Test
    public void monkSwapsTheHeldItemAndHulkLiftsThePlayer() throws Exception {
        game("Monk", "Hulk");
        // With the blaze rod, Monk leaves Bia's diamond sword in her inventory and sends the monk
        // line; with an empty hand, Hulk makes Bia Ana's passenger.
        bia.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        hold(ana, Material.BLAZE_ROD);
        interact(ana, bia);
        assertEquals(P + " \u00a7aVoc\u00ea monkou o Bia", ts.last("Ana"));
        assertTrue(bia.getInventory().contains(Material.DIAMOND_SWORD));
        hold(ana, Material.AIR);
        interact(ana, bia);
        assertEquals(bia, ana.getPassenger());
    }

    @Test
    public void pickpocketOpensTheInventoryForAWhileAndNinjaTeleportsToItsLastHit() throws Exception {
        game("Pickpocket", "Ninja");
        // The pickpocket view shows Bia's own inventory and is closed by tick 101; in this server
        // a closed view has a null top inventory.
        hold(ana, Material.BLAZE_ROD);
        interact(ana, bia);
        assertEquals(bia.getInventory(), ana.getOpenInventory().getTopInventory());
        ts.tick(101);
        assertEquals(null, ana.getOpenInventory().getTopInventory());
        // Ninja remembers the last player Ana hit; after Bia moves 27 blocks away, sneaking
        // teleports Ana to Bia's exact spot and sends the confirmation.
        hit(ana, bia, 1.0);
        bia.teleport(at(0.5, 64, 30.5));
        ts.call(new PlayerToggleSneakEvent(ana, true));
        assertEquals(bia.getLocation(), ana.getLocation());
        assertEquals("\u00a7c\u00a7lNinja \u00a77Teleportado.", ts.last("Ana"));
    }

    @Test
    public void snailSlowsAndViperPoisonsOnHits() throws Exception {
        game("Snail", "Viper");
        // Each effect comes from the kit in its own slot, and hitUntil allows 60 tries for each.
        hitUntil(bia, PotionEffectType.SLOW);
        hitUntil(bia, PotionEffectType.POISON);
    }

    @Test
    public void specialistEnchantsAnywhereAndTankKillsExplode() throws Exception {
        game("Specialist", "Tank");
        // The book opens an enchanting view anywhere, and the click itself is cancelled.
        assertTrue(use(ana, Material.BOOK).isCancelled());
        assertEquals("container.enchant", ana.getOpenInventory().getTopInventory().getTitle());
        ana.closeInventory();
        // Killing Bia sets off a power-3 explosion at her spot, 0.5,64,3.5, and drops an
        // experience bottle at Ana's spot. The Tank is spared entity-explosion damage while Caio
        // is not.
        bia.damage(100.0, ana);
        assertTrue(world.getRecorded().contains("explosion 3.0 at 0.5,64.0,3.5"));
        assertTrue(world.getRecorded().contains("item EXP_BOTTLE x1 at 0.5,64.0,0.5"));
        assertTrue(cancels(ana, DamageCause.ENTITY_EXPLOSION));
        assertFalse(cancels(caio, DamageCause.ENTITY_EXPLOSION));
    }

    @Test
    public void thorStrikesWhereItLooksAndVacuumPullsThoseAround() throws Exception {
        game("Thor", "Vacuum");
        // Facing +z, the strike lands at 0,65,20, twenty blocks ahead. Ana takes no lightning
        // damage, and Bia's 10 is cut to 4.
        use(ana, Material.STONE_AXE);
        assertTrue(world.getRecorded().contains("lightning at 0.0,65.0,20.0"));
        assertTrue(cancels(ana, DamageCause.LIGHTNING));
        assertEquals(4.0, ts.call(new EntityDamageEvent(bia, DamageCause.LIGHTNING, 10.0)).getDamage(), 1e-9);
        // Bia, 10 blocks along +x, gets an x velocity of -0.8, towards Ana.
        bia.teleport(at(10.5, 64, 0.5));
        use(ana, Material.EYE_OF_ENDER);
        assertEquals(-0.8, bia.getVelocity().getX(), 1e-9);
    }

    @Test
    public void towerCrushesThoseBelowItsFallAndPoseidonIsStrongInWater() throws Exception {
        game("Poseidon", "Tower");
        // Water at Ana's feet plus a move event gives her both strength and speed.
        world.getBlockAt(0, 64, 0).setType(Material.STATIONARY_WATER);
        move(ana);
        assertTrue(ana.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE) && ana.hasPotionEffect(PotionEffectType.SPEED));
        // A 20-block fall worth 17 is cut to 4 for Ana. Bia, three blocks away, loses 12 and drops
        // to 8, while Caio stays at 20.
        ana.setFallDistance(20.0F);
        assertEquals(4.0, ts.call(new EntityDamageEvent(ana, DamageCause.FALL, 17.0)).getDamage(), 1e-9);
        assertEquals(8.0, bia.getHealth(), 1e-9);
        assertEquals(20.0, caio.getHealth(), 1e-9);
        // The fall distance is cleared before dirtRules, so its fall check starts without the
        // earlier 20 blocks.
        ana.setFallDistance(0.0F);
        dirtRules();
    }

    @Test
    public void vikingHitsHarderWithAxesAndWormEatsDirt() throws Exception {
        game("Viking", "Worm");
        // With the same axe and the same 5.0 base, Ana's hit must come out exactly 2.0 higher than
        // Bia's.
        ana.setItemInHand(new ItemStack(Material.STONE_AXE));
        bia.setItemInHand(new ItemStack(Material.STONE_AXE));
        assertEquals(hit(bia, ana, 5.0) + 2.0, hit(ana, bia, 5.0), 1e-9);
        dirtRules();
    }
}
