/*
 * Implements the Tower kit across three events. When a Tower holder takes fall damage, nearby
 * players are hurt by the landing, and the holder's own fall damage is held to 4.0. A separate
 * handler cancels the fall damage outright when the holder lands on dirt. Hitting dirt removes it
 * at once and spends it on healing, then on food. Only when both are full does it give a short
 * regeneration and drop a dirt item. The kit is matched by name in either slot, ignoring case.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class TowerKitListener implements Listener {

    /**
     * Gates only onTowerFallCancel; while true, Tower holders landing on dirt take no fall damage.
     */
    private boolean protectionEnabled = true;

    @SuppressWarnings("unused")
	@EventHandler
    private static void towerFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player))
            return;
        Player player = (Player) event.getEntity();
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL)
            return;
        if (KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("tower") || KitManager
                .getInstance().getSecondaryKit(player).equalsIgnoreCase("tower")) {
            // The box reaches 8 blocks sideways and 5 up or down from the holder; only players
            // inside it are hit.
            for (Entity entity : player.getNearbyEntities(8.0, 5.0, 8.0)) {
                if (entity instanceof Player) {
                    Player victim = (Player) entity;
                    // Sneaking players take a flat 4.0 whatever the fall height, so sneaking only
                    // helps against falls of more than 12 blocks.
                    if (victim.isSneaking()) {
                        victim.damage(4.0);
                        victim.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
                        player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
                        continue;
                    }
                    // Other players take the fall distance minus 8. For example, a 20 block fall
                    // deals 12, and a fall of 8 blocks or less deals nothing.
                    if (player.getFallDistance() <= 8.0f)
                        continue;
                    victim.damage(player.getFallDistance() - 8.0f);
                    victim.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
                    player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 4.0f, 4.0f);
                    if (!victim.isDead())
                        continue;
                }
            }
            // The cap applies whether or not anyone was nearby, so a 30 block fall still costs the
            // holder only 4.0 here.
            if (event.getDamage() > 4.0) {
                event.setDamage(4.0);
            }
        }
    }

    /**
     * BlockDamageEvent fires when a player starts hitting a block, so dirt breaks on the first
     * hit.
     */
    @EventHandler
    private static void onDirtBreak(BlockDamageEvent event) {
        Player player = event.getPlayer();
        if ((KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("tower")
                || KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("tower"))
                && event.getBlock().getType() == Material.DIRT) {
            double distance = event.getBlock().getLocation()
                    .distance(player.getWorld().getSpawnLocation());
            boolean drop = true;
            // Health and food are tried in order, and each success consumes the dirt without a
            // drop. Health rises by 1.0, is clamped at 20.0, then truncated to a whole number:
            // 15.5 becomes 16, and 19.5 becomes 20.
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
                // Only reached with full health and food: Regeneration II (amplifier 1) for 30
                // ticks, and the dirt drops.
                player.addPotionEffect(
                        new PotionEffect(PotionEffectType.REGENERATION, 30, 1), false);
            }
            event.getBlock().getWorld().playEffect(event.getBlock().getLocation(),
                    Effect.STEP_SOUND, Material.DIRT.getId());
            // The block is cleared on every path, after the step sound.
            event.getBlock().setType(Material.AIR);
            if (drop) {
                event.getBlock().getWorld()
                        .dropItemNaturally(event.getBlock().getLocation().add(0.5, 0.0, 0.5),
                                new ItemStack(Material.DIRT));
            }
        }
    }

    @EventHandler
    private void onTowerFallCancel(EntityDamageEvent event) {
    	if(!(event.getEntity() instanceof Player)) return;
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
        if (KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("tower")
                || KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("tower")) {
            Location pLoc = event.getEntity().getLocation();
            boolean cancel = false;
            // x and z each take -0.35, 0 and 0.35, giving nine points one block under the feet.
            // The loops stop at the first dirt found, so standing partly over dirt is enough to
            // cancel the damage.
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
