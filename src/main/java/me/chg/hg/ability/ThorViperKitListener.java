/*
 * Gives two kit abilities. Right-clicking with a stone axe during the JOGO game state lets a Thor
 * holder strike lightning at the block they look at, using the primary slot or, in double-kit
 * mode, the secondary slot. Each slot has its own 15 cooldown in KitManager. Lightning damage is
 * then cancelled for Thor holders and set to 4.0 for every other player. Viper holders poison the
 * players they hit one time in three on average.
 */
package me.chg.hg.ability;

import java.util.Random;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class ThorViperKitListener implements Listener {

	@EventHandler
    private static void onThorInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (HG.state != GameState.JOGO) {
            return;
        }
        if (player.getItemInHand().getType() != Material.STONE_AXE) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK
                && event.getAction() != Action.RIGHT_CLICK_AIR) {
            return;
        }
        // Primary is checked first, so a player with Thor in both slots only ever uses the primary
        // cooldown.
        if (KitManager.getInstance().hasPrimaryKit(player, "Thor")) {
            if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                KitManager.getInstance().setPrimaryCooldown(player, 15);
                // The bolt lands on the block the player is looking at, searched up to 20 blocks
                // away.
                Location loc = player.getTargetBlock(null, 20).getLocation();
                player.getWorld().strikeLightning(loc);
                return;
            }
            KitManager.getInstance().sendPrimaryCooldownMessage(player);
            return;
        } else if (HG.getInstance().isDoubleKit()
                && KitManager.getInstance().hasSecondaryKit(player, "Thor")) {
            if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                KitManager.getInstance().setSecondaryCooldown(player, 15);
                Location loc = player.getTargetBlock(null, 20).getLocation();
                player.getWorld().strikeLightning(loc);
            } else {
                KitManager.getInstance().sendSecondaryCooldownMessage(player);
            }
        } else {
            return;
        }
        // Only the secondary Thor path reaches this line; a stone axe holder with no Thor kit
        // returns above and keeps the click.
        event.setCancelled(true);
    }

    @EventHandler
    private static void onThorLightningDamage(EntityDamageEvent event) {
    	// Non-player entities are ignored, so mobs that are struck keep their normal lightning
    	// damage.
    	if(!(event.getEntity() instanceof Player)) return;
    	Player player = (Player) event.getEntity();
        if (event.getCause() != EntityDamageEvent.DamageCause.LIGHTNING) {
            return;
        }
        // Lightning from any source is covered, not only Thor bolts, so Thor holders ignore all
        // lightning and other players always take exactly 4.0 from it.
        if (KitManager.getInstance().hasPrimaryKit(player, "Thor")
                || KitManager.getInstance().hasSecondaryKit(player, "Thor")) {
            event.setCancelled(true);
        } else {
            event.setDamage(4.0);
        }
    }

    @EventHandler
    private static void onViperAttack(EntityDamageByEntityEvent event) {
    	if(!(event.getEntity() instanceof Player)) return;
    	if(!(event.getDamager() instanceof Player)) return;
    	Player damager = (Player) event.getDamager();
        if (KitManager.getInstance().hasPrimaryKit(damager, "Viper")
                || KitManager.getInstance().hasSecondaryKit(damager, "Viper")) {
            // nextInt(100) returns 0 to 99, so the values 0 to 32 poison: 33 chances in 100.
            Random random = new Random();
            if (random.nextInt(100) < 33) {
                Player player = (Player) event.getEntity();
                // 100 ticks is five seconds of Poison I (amplifier 0). A secondary Viper counts
                // here even outside double-kit mode, unlike the Thor check.
                player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 0));
            }
        }
    }

}
