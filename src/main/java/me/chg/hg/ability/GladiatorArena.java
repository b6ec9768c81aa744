package me.chg.hg.ability;

import java.util.HashMap;
import java.util.Map;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Gladiator kit: right clicking a player with the iron fence takes both into a glass arena high
 * above the ground for a 1v1. Wither comes after 2 minutes; the duel ends on a death, a quit, or
 * after 3 minutes (DuelTeleportTask).
 */
public final class GladiatorArena implements Listener {

    /** Player name to the name of the other duelist. */
    static Map<String, String> partners = new HashMap<String, String>();

    /** Player name to where the player stood before the duel. */
    static Map<String, Location> savedLocations = new HashMap<String, Location>();

    /** Each duelist to the centre of their arena. */
    static Map<Player, Location> arenaCenters = new HashMap<Player, Location>();

    /** Every glass block of the arena shells, by location. */
    static Map<Location, Block> placedBlocks = new HashMap<Location, Block>();

    @EventHandler
    private void onGladiatorInteract(PlayerInteractEntityEvent event) {
        // Checked before the cast below, since any entity can be right clicked.
        if (!(event.getRightClicked() instanceof Player)) {
            return;
        }
        Player player = event.getPlayer();
        Player target = (Player) event.getRightClicked();
        // Only during the JOGO phase.
        if (player.getItemInHand().getType() != Material.IRON_FENCE || HG.state != GameState.JOGO) {
            return;
        }
        if (!KitManager.getInstance().hasPrimaryKit(player, "Gladiator") && !KitManager.getInstance().hasSecondaryKit(player, "Gladiator")) {
            return;
        }
        // Both are checked, so nobody is ever in two duels at once.
        if (partners.containsKey(player.getName()) || partners.containsKey(target.getName())) {
            player.sendMessage(HG.prefix + " §cEste jogador já está em um gladiator.");
            return;
        }
        // Block-aligned, so the shell locations equal the clicked blocks' locations.
        Location center = player.getLocation().getBlock().getLocation();
        // Always y 180, whatever the ground height below.
        center.setY(180);
        // The same shell DuelTeleportTask removes: floor at -1, roof at 10, walls at -10 and 10.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int y = -1; y <= 10; y++) {
                    // Only the shell is set. 21 by 21 by 12 is 5292 spots, minus the 19 by 19 by
                    // 10 inside, gives 1682 glass blocks.
                    if (y == -1 || y == 10 || x == -10 || z == -10 || x == 10 || z == 10) {
                        Location loc = center.clone().add(x, y, z);
                        loc.getBlock().setType(Material.GLASS);
                        // Keyed by location so onWallHit can look up a clicked block.
                        placedBlocks.put(loc, loc.getBlock());
                    }
                }
            }
        }
        // Saved before the teleports below, so the duel ends where each one stood.
        savedLocations.put(player.getName(), player.getLocation());
        savedLocations.put(target.getName(), target.getLocation());
        arenaCenters.put(player, center);
        arenaCenters.put(target, center);
        partners.put(player.getName(), target.getName());
        partners.put(target.getName(), player.getName());
        // The .5 puts each duelist on a block centre at y 0, just above the glass floor at -1, on
        // opposite sides.
        player.teleport(center.clone().add(6.5, 0.0, 6.5));
        target.teleport(center.clone().add(-5.5, 0.0, -5.5));
        player.sendMessage(HG.prefix + " §aVocê chamou " + target.getName() + " para um x1.");
        target.sendMessage(HG.prefix + " §c" + player.getName() + " te chamou para um x1.");
        // 2400 ticks is 2 minutes, 3600 ticks 3 minutes.
        Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new WitherEffectTask(player, target), 2400L);
        // Ends the duel after 3 minutes if no death or quit has ended it before.
        Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new DuelTeleportTask(player, target), 3600L);
    }

    /**
     * A shell block a duelist hits turns back to glass a second later, after it has broken (glass
     * takes some ticks to break by hand).
     */
    @EventHandler
    private void onWallHit(PlayerInteractEvent event) {
        // The action is tested first because only block clicks have a clicked block.
        if (event.getAction() == Action.LEFT_CLICK_BLOCK && placedBlocks.containsKey(event.getClickedBlock().getLocation())) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new GlassBlockTask(event), 20L);
        }
    }

    @EventHandler
    private void onDuelistDeath(PlayerDeathEvent event) {
        endDuel(event.getEntity());
    }

    // Before the match handles the quit, so a winner found there is not sent back afterwards.
    @EventHandler(priority = EventPriority.LOWEST)
    private void onDuelistQuit(PlayerQuitEvent event) {
        endDuel(event.getPlayer());
    }

    private static void endDuel(Player player) {
        if (partners.containsKey(player.getName())) {
            // The partner is looked up by the stored name.
            new DuelTeleportTask(player, Bukkit.getPlayerExact(partners.get(player.getName()))).run();
        }
    }
}
