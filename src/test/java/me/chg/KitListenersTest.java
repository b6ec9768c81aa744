/*
 * Tests the item and movement kits on a TestServer by firing Bukkit events and ticking the
 * scheduler. match builds each player from a Name, Name:Kit or Name:Kit:Kit2 spec and has the
 * first player start the match. game turns PvP on before the abilities that need it. hold and
 * rightClick pick a hotbar stack and use it. Each test creates its own server and stops it in a
 * finally block, so a failure does not leave it running.
 */
package me.chg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/** Issue 7: Phantom, Gladiator, Cultivator, Endermage's portal, Stomper, Kangaroo, Launcher, Archer (J45). */
public class KitListenersTest {

    /** Each "Name" or "Name:Kit" or "Name:Kit:Kit2" joins, registers, picks its kits; Ana starts the match. */
    private static CraftPlayer[] match(TestServer ts, String... specs) {
        CraftPlayer[] ps = new CraftPlayer[specs.length];
        for (int i = 0; i < specs.length; i++) {
            // The kit text after each colon goes unchanged into both the permission node and the
            // command.
            String[] s = specs[i].split(":");
            ps[i] = ts.player(s[0]);
            if (s.length > 1) {
                ts.console("pex user " + s[0] + " add chg.kit." + s[1]);
                ts.chat(s[0], "/kit " + s[1]);
            }
            if (s.length > 2) {
                ts.console("pex user " + s[0] + " add chg.kit2." + s[2]);
                ts.chat(s[0], "/kit2 " + s[2]);
            }
        }
        // The first spec's player gets chg.cmd.iniciar and starts, so every kit is chosen before
        // the start.
        ts.console("pex user " + specs[0].split(":")[0] + " add chg.cmd.iniciar");
        ts.chat(specs[0].split(":")[0], "/iniciar");
        return ps;
    }

    /** PvP on: Ana ends the invincibility with /tempo. */
    private static void game(TestServer ts) {
        // Grants /tempo to Ana and runs it as her, so the match must include a player named Ana.
        ts.console("pex user Ana add chg.cmd.tempo");
        ts.chat("Ana", "/tempo 1");
        ts.tick(40);
        assertTrue(ts.messages("Ana").contains(MatchTest.P + " \u00a7cA Invencibilidade acabou, PvP liberado."));
    }

    private static void hold(CraftPlayer p, Material m) {
        ItemStack[] c = p.getInventory().getContents();
        // Only hotbar slots 0 to 8 are searched, and the first stack of the type wins.
        for (int i = 0; i < 9; i++) {
            if (c[i] != null && c[i].getType() == m) {
                ((CraftInventoryPlayer) p.getInventory()).setHeldItemSlot(i);
                return;
            }
        }
        throw new AssertionError(p.getName() + " has no " + m);
    }

    private static PlayerInteractEvent rightClick(TestServer ts, CraftPlayer p, Material m) {
        hold(p, m);
        return ts.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getItemInHand(), null));
    }

    @Test
    public void phantomFliesFiveSecondsThenGetsItsArmourBackInEitherSlotWithCooldown() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Phantom", "Bia:Achilles:Phantom");
            for (CraftPlayer pl : p) {
                // Boots only, at armour index 0. Ana has Phantom in the first slot and Bia has it
                // in the second; both must fly and lose the boots.
                pl.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.IRON_BOOTS), null, null, null});
                rightClick(ts, pl, Material.FEATHER);
                assertTrue(pl.getAllowFlight());
                assertEquals(Material.AIR, pl.getInventory().getArmorContents()[0].getType());
            }
            // Flight lasts 100 ticks: still on at 99 and off by 101. Each player then has the
            // boots back and gets the time-up line.
            ts.tick(99);
            assertTrue(p[0].getAllowFlight());
            ts.tick(2);
            for (CraftPlayer pl : p) {
                assertFalse(pl.getAllowFlight());
                assertEquals(Material.IRON_BOOTS, pl.getInventory().getArmorContents()[0].getType());
            }
            assertEquals("\u00a7c\u00a7lPhantom \u00a7cAcabou o tempo", ts.last("Ana"));
            assertEquals("\u00a7c\u00a7lPhantom \u00a7cAcabou o tempo", ts.last("Bia"));
            // Bia's immediate second use is refused with the cooldown line and no flight.
            rightClick(ts, p[1], Material.FEATHER);
            assertFalse(p[1].getAllowFlight());
            assertTrue(ts.last("Bia"), ts.last("Bia").startsWith("\u00a7c\u00a7lPHANTOM \u00a77Est\u00e1 em cooldown de "));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void gladiatorDuelBuildsShellPairsWithersAndEndsAfterThreeMinutes() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Gladiator", "Bia", "Caio");
            game(ts);
            // Original spots are saved to check the return when the duel ends.
            Location ana = p[0].getLocation();
            Location bia = p[1].getLocation();
            hold(p[0], Material.IRON_FENCE);
            ts.call(new PlayerInteractEntityEvent(p[0], p[1]));
            // The arena centre is Ana's block with y set to 180. The sampled offsets are glass:
            // floor corners at y 179, a side wall at x -10 and the roof at y 190. Five above the
            // centre is open air.
            Location c = ana.getBlock().getLocation();
            c.setY(180);
            for (int[] d : new int[][] {{10, -1, 10}, {-10, 5, 3}, {0, 10, 0}, {4, -1, -7}}) {
                assertEquals(Material.GLASS, c.clone().add(d[0], d[1], d[2]).getBlock().getType());
            }
            assertEquals(Material.AIR, c.clone().add(0, 5, 0).getBlock().getType());
            // Both duelists are lifted to exactly y 180 and stand less than 20 apart.
            assertEquals(180.0, p[0].getLocation().getY(), 0.0);
            assertEquals(180.0, p[1].getLocation().getY(), 0.0);
            assertTrue(p[0].getLocation().distance(p[1].getLocation()) < 20);
            // Neither duelist can be called again.
            ts.call(new PlayerInteractEntityEvent(p[0], p[2]));
            assertTrue(ts.last("Ana").contains("j\u00e1 est\u00e1 em um gladiator"));
            assertNotEquals(180.0, p[2].getLocation().getY(), 0.0);
            // A wall Bia breaks turns back to glass.
            Block wall = c.clone().add(-10, 2, 0).getBlock();
            ts.call(new PlayerInteractEvent(p[1], Action.LEFT_CLICK_BLOCK, null, wall));
            // The click is fired first, then the block is cleared by hand; 20 ticks later it is
            // glass again.
            wall.setType(Material.AIR);
            ts.tick(20);
            assertEquals(Material.GLASS, wall.getType());
            // About 2400 ticks after the call both players have wither. After 1200 more ticks the
            // duel is over: both are back at their saved spots, the wither is gone, and the arena
            // blocks, the rebuilt wall included, are air.
            ts.tick(2400 - 20);
            assertTrue(p[0].hasPotionEffect(PotionEffectType.WITHER));
            assertTrue(p[1].hasPotionEffect(PotionEffectType.WITHER));
            ts.tick(1200);
            assertEquals(ana, p[0].getLocation());
            assertEquals(bia, p[1].getLocation());
            assertFalse(p[0].hasPotionEffect(PotionEffectType.WITHER));
            assertEquals(Material.AIR, c.clone().add(10, -1, 10).getBlock().getType());
            assertEquals(Material.AIR, wall.getType());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void gladiatorDuelNeedsTheGameAndEndsOnADeathOrAQuitThatWinsTheMatch() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Gladiator", "Bia", "Caio");
            Location ana = p[0].getLocation();
            // Before PvP is on, the call does nothing and Ana stays where she was.
            hold(p[0], Material.IRON_FENCE);
            ts.call(new PlayerInteractEntityEvent(p[0], p[1]));
            assertEquals(ana, p[0].getLocation());
            game(ts);
            ts.call(new PlayerInteractEntityEvent(p[0], p[1]));
            assertEquals(180.0, p[1].getLocation().getY(), 0.0);
            // A fatal hit on Bia ends the duel at once: Ana is back at her spot and the arena wall
            // is air.
            p[1].damage(100);
            assertEquals(ana, p[0].getLocation());
            // The block 10 along x from Ana's block at y 180, reached by adding 180 minus her
            // block y.
            Block wall = ana.getBlock().getLocation().add(10, 180 - ana.getBlockY(), 0).getBlock();
            assertEquals(Material.AIR, wall.getType());
            ts.tick(20);
            // Free again; Caio leaves the duel and the match, and Ana wins on her platform, not in the sky.
            ts.call(new PlayerInteractEntityEvent(p[0], p[2]));
            // The new duel with Caio rebuilds the same wall. Caio's quit removes it and leaves Ana
            // at the same x, 61 above her saved y. Twenty ticks later she is announced as winner.
            assertEquals(Material.GLASS, wall.getType());
            ts.quit("Caio");
            assertEquals(Material.AIR, wall.getType());
            assertEquals(ana.getY() + 61, p[0].getLocation().getY(), 0.0);
            assertEquals(ana.getX(), p[0].getLocation().getX(), 0.0);
            ts.tick(20);
            assertTrue(ts.messages("Ana").contains("\u00a7cAna venceu o torneio."));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void cultivatorGrowsSaplingsIntoTreesAndSeedsIntoRipeWheat() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Cultivator", "Bia");
            // Ana and Bia are placed 100 blocks apart. Only Ana's placed sapling becomes a tree,
            // with logs at its base and 4 above; Bia's stays a sapling.
            p[0].teleport(new Location(p[0].getWorld(), 100.5, 64, 100.5));
            p[1].teleport(new Location(p[1].getWorld(), 200.5, 64, 200.5));
            for (CraftPlayer pl : p) {
                Block b = pl.getLocation().getBlock();
                b.setType(Material.SAPLING);
                ts.call(new BlockPlaceEvent(b, pl));
            }
            assertEquals(Material.LOG, p[0].getLocation().getBlock().getType());
            assertEquals(Material.LOG, p[0].getLocation().add(0, 4, 0).getBlock().getType());
            assertEquals(Material.SAPLING, p[1].getLocation().getBlock().getType());
            Block crop = p[0].getLocation().add(3, 0, 0).getBlock();
            crop.setType(Material.CROPS);
            ts.call(new BlockPlaceEvent(crop, p[0]));
            // Crops placed by Ana jump to data 7, the top of the wheat growth range 0 to 7.
            assertEquals(7, crop.getData());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void endermagePortalPullsPlayersFarBelowThenTheBlockComesBack() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Endermage", "Bia", "Caio");
            // The block under Ana is the portal target. Bia sits 20 below it with offsets 1.5 and
            // 2.0, and Caio sits 20 below with an offset of 4.0 on x.
            Block ground = p[0].getLocation().add(0, -1, 0).getBlock();
            p[1].teleport(ground.getLocation().add(1.5, -20, 2.0));
            p[2].teleport(ground.getLocation().add(4.0, -20, 0.5));
            Location caio = p[2].getLocation();
            hold(p[0], Material.PORTAL);
            // Right-clicking the ground turns it into an ender portal frame and uses up the portal
            // item. One tick later Bia stands centred on top and is told who pulled her, while
            // Caio has not moved. After 100 more ticks the block is grass.
            ts.call(new PlayerInteractEvent(p[0], Action.RIGHT_CLICK_BLOCK, p[0].getItemInHand(), ground));
            assertEquals(Material.ENDER_PORTAL_FRAME, ground.getType());
            assertFalse(p[0].getInventory().contains(Material.PORTAL));
            ts.tick(1);
            assertEquals(ground.getLocation().add(0.5, 1, 0.5), p[1].getLocation());
            assertTrue(ts.last("Bia").contains("puxado pelo Endermage Ana"));
            assertEquals(caio, p[2].getLocation());
            ts.tick(100);
            assertEquals(Material.GRASS, ground.getType());
        } finally {
            ts.stop();
        }
    }

    @Test
    public void stomperPassesItsFallToThePlayersBelow() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Stomper", "Bia", "Caio", "Dani");
            game(ts);
            // Bia is 2 blocks to the side and 3 below, Caio the same but sneaking, and Dani 20
            // blocks off.
            Location at = p[0].getLocation();
            p[1].teleport(at.clone().add(2, -3, 0));
            p[2].teleport(at.clone().add(0, -3, 2));
            p[2].setSneaking(true);
            p[3].teleport(at.clone().add(20, -3, 0));
            p[0].setFallDistance(20);
            // Ana's fall of 17 from 20 blocks is cut to 4. Bia takes 12, the sneaking Caio takes
            // only 4, and Dani takes nothing.
            EntityDamageEvent fall = ts.call(new EntityDamageEvent(p[0], EntityDamageEvent.DamageCause.FALL, 17));
            assertEquals(4.0, fall.getDamage(), 0.0);
            assertEquals(20 - 12, p[1].getHealth(), 0.0);
            assertEquals(20 - 4, p[2].getHealth(), 0.0);
            assertEquals(20, p[3].getHealth(), 0.0);
        } finally {
            ts.stop();
        }
    }

    @Test
    public void kangarooJumpsWithItsFireworkOnceEveryThirtyTicks() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Kangaroo", "Bia");
            // The click is cancelled and sets an upward velocity of exactly 1.0.
            PlayerInteractEvent e = rightClick(ts, p[0], Material.FIREWORK);
            assertTrue(e.isCancelled());
            assertEquals(1.0, p[0].getVelocity().getY(), 0.0);
            // Velocity is zeroed so a refused jump reads as 0. At 29 ticks the firework does
            // nothing; at 30 it jumps again.
            p[0].setVelocity(new org.bukkit.util.Vector());
            ts.tick(29);
            rightClick(ts, p[0], Material.FIREWORK);
            assertEquals(0.0, p[0].getVelocity().getY(), 0.0);
            ts.tick(1);
            rightClick(ts, p[0], Material.FIREWORK);
            assertEquals(1.0, p[0].getVelocity().getY(), 0.0);
        } finally {
            ts.stop();
        }
    }

    @Test
    public void launcherGetsTwentySpongesThatLaunchAndArcherThirtyTwoArrows() throws Exception {
        TestServer ts = new TestServer();
        try {
            CraftPlayer[] p = match(ts, "Ana:Launcher:Archer", "Bia");
            // Stack sizes are read from the held stack: 20 sponges from Launcher and 32 arrows
            // from Archer.
            hold(p[0], Material.SPONGE);
            assertEquals(20, p[0].getItemInHand().getAmount());
            hold(p[0], Material.ARROW);
            assertEquals(32, p[0].getItemInHand().getAmount());
            Location at = p[0].getLocation();
            // A sponge is placed at Ana's feet block. Bia, one block above it, fires a move from
            // the sponge spot to her own and must get an upward velocity of exactly 7.
            Block sponge = at.getBlock();
            sponge.setType(Material.SPONGE);
            ts.call(new BlockPlaceEvent(sponge, p[0]));
            p[1].teleport(at.clone().add(0, 1, 0));
            ts.call(new PlayerMoveEvent(p[1], at, p[1].getLocation()));
            assertEquals(7.0, p[1].getVelocity().getY(), 0.0);
        } finally {
            ts.stop();
        }
    }
}
