package me.chg.hg.ability;

import java.util.ArrayList;
import java.util.List;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Stomper crushes the players around its landing, as Tower does; Kangaroo jumps with its firework.
 * Launcher and Archer need nothing beyond their kit items (GrapplerListener launches anyone on a
 * sponge).
 */
public final class MiscKitListener implements Listener {

    /**
     * Kangaroo players in a jump; ListRemoveTask lets each jump again after 30 ticks.
     */
    List<Player> trackedPlayers = new ArrayList<Player>();

    @EventHandler
    private static void onStomperFall(EntityDamageEvent event) {
        // Only fall damage to a player triggers the stomp.
        if (!(event.getEntity() instanceof Player) || event.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }
        Player player = (Player) event.getEntity();
        if (!KitManager.getInstance().hasPrimaryKit(player, "Stomper") && !KitManager.getInstance().hasSecondaryKit(player, "Stomper")) {
            return;
        }
        // The same box and damage as TowerKitListener: a sneaking player takes 4, the others the
        // fall distance minus 8; the Stomper's own fall damage is capped at 4.
        for (Entity entity : player.getNearbyEntities(8.0, 5.0, 8.0)) {
            if (entity instanceof Player) {
                Player victim = (Player) entity;
                // A fall distance of 20 deals 12 to a player who is not sneaking.
                victim.damage(victim.isSneaking() ? 4.0 : player.getFallDistance() - 8.0f);
                victim.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
                player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
            }
        }
        // The cap is applied after the victims are hit, so their damage still uses the full fall
        // distance.
        if (event.getDamage() > 4.0) {
            event.setDamage(4.0);
        }
    }

    @EventHandler
    private void onKangarooJump(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (player.getItemInHand().getType() != Material.FIREWORK) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (!KitManager.getInstance().hasPrimaryKit(player, "Kangaroo") && !KitManager.getInstance().hasSecondaryKit(player, "Kangaroo")) {
            return;
        }
        // Cancelled so the firework is not launched.
        event.setCancelled(true);
        // Puts the firework in hand back on the client after the cancel.
        player.updateInventory();
        // The cancel above comes first, so a click during a jump launches no firework either.
        if (trackedPlayers.contains(player)) {
            return;
        }
        trackedPlayers.add(player);
        // Half the look direction sideways, with the upward speed always set to 1.0.
        player.setVelocity(player.getLocation().getDirection().multiply(0.5).setY(1.0));
        // 30 ticks is 1.5 seconds before the next jump.
        Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new ListRemoveTask(this, player), 30L);
    }
}
