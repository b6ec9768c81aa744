/*
 * Holds two independent kit effects. Viking adds 2 damage when the attacker holds an item whose
 * material name contains AXE. Poseidon gives Strength II and Speed II for 5 seconds each time the
 * player moves while standing in water.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class VikingPoseidonListener implements Listener {

   @EventHandler
   private static void onVikingDamage(EntityDamageByEntityEvent event) {
      // The damaged entity can be anything, not only a player.
      if (!(event.getDamager() instanceof Player)) {
         return;
      } else {
         Player player = (Player)event.getDamager();
         if ((KitManager.getInstance().hasPrimaryKit(player, "Viking") || KitManager.getInstance().hasSecondaryKit(player, "Viking"))) {
            ItemStack weapon = ((Player)event.getDamager()).getItemInHand();
            // This is a substring match, so PICKAXE materials count as well.
            if(weapon.getType().toString().contains("AXE")){
               event.setDamage(event.getDamage() + 2.0D);
            }
         }
      }
   }

   @EventHandler
   private static void onPoseidonMove(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if (KitManager.getInstance().hasPrimaryKit(player, "Poseidon") || KitManager.getInstance().hasSecondaryKit(player, "Poseidon")) {
         // Still and flowing water both count. Since the effects are reapplied on each move, they
         // last 100 ticks past the last move in water. Amplifier 1 means level II.
         if (player.getLocation().getBlock().getType() == Material.STATIONARY_WATER || player.getLocation().getBlock().getType() == Material.WATER) {
            player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100, 1));
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
         }
      }

   }
}
