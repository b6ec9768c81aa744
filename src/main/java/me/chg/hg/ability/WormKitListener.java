/*
 * Implements the Worm kit with the same dirt rules as the Tower kit. Hitting dirt removes it at
 * once and spends it on healing, then on food, then on Regeneration with a dropped dirt item.
 * While protectionEnabled is true, landing with dirt under the feet cancels fall damage.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class WormKitListener implements Listener {

    /**
     * Starts true; the fall handler does nothing while it is false.
     */
    private boolean protectionEnabled = true;

    /**
     * BlockDamageEvent fires on the first hit, so dirt vanishes without the normal break time.
     */
    @EventHandler
    private static void onWormBlockBreak(BlockDamageEvent event) {
        Player player = event.getPlayer();
        if ((KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("worm")
                || KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("worm"))
                && event.getBlock().getType() == Material.DIRT) {
            double distance = event.getBlock().getLocation()
                    .distance(player.getWorld().getSpawnLocation());
            boolean drop = true;
            // Health gains 1.0 up to 20.0 and is truncated to a whole number, so 18.5 becomes 19.
            // A gain in health or food consumes the dirt with no drop.
            if (((CraftPlayer) player).getHealth() < 20.0) {
                double health = ((CraftPlayer) player).getHealth() + 1.0;
                if (health > 20.0) {
                    health = 20.0;
                }
                player.setHealth((int) health);
                drop = false;
            } else if (player.getFoodLevel() < 20) {
                player.setFoodLevel(player.getFoodLevel() + 1);
                drop = false;
            } else {
                // Only reached with full health and food: Regeneration II for 30 ticks, then the
                // dirt drops.
                player.addPotionEffect(
                        new PotionEffect(PotionEffectType.REGENERATION, 30, 1), false);
            }
            event.getBlock().getWorld().playEffect(event.getBlock().getLocation(),
                    Effect.STEP_SOUND, Material.DIRT.getId());
            event.getBlock().setType(Material.AIR);
            if (drop) {
                event.getBlock().getWorld()
                        .dropItemNaturally(event.getBlock().getLocation().add(0.5, 0.0, 0.5),
                                new ItemStack(Material.DIRT));
            }
        }
    }

    /**
     * Only cancels the fall event; it never changes the damage amount.
     */
    @EventHandler
    private void onWormFallDamage(EntityDamageEvent event) {
        if (!this.protectionEnabled) {
            return;
        }
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) {
            return;
        }
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getEntity();
        if (KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("worm")
                || KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("worm")) {
            Location pLoc = event.getEntity().getLocation();
            boolean cancel = false;
            // Samples -0.35, 0 and 0.35 on x and z, nine points one block below the feet, and
            // stops at the first dirt found. For example, a player at x 5.2 also checks x 4.85,
            // which lies in the block at x 4.
            for (float x = -0.35f; x <= 0.35f && !cancel; x += 0.35f) {
                for (float z = -0.35f; z <= 0.35f && !cancel; z += 0.35f) {
                    if (pLoc.clone().add(x, -1.0, z).getBlock().getType() == Material.DIRT) {
                        cancel = true;
                    }
                }
            }
            if (cancel) {
                event.setCancelled(true);
            }
        }
    }

}
