/*
 * Handles two teleport kits triggered by interacting with a held item: Flash (redstone torch)
 * jumps onto the block the player looks at up to 45 blocks away, and Blink (nether star) jumps to
 * a block up to 7 away and puts leaves under it. Each handler checks the primary kit first and the
 * secondary kit only when the primary does not match and double-kit mode is on, using the matching
 * KitManager cooldown. Neither handler looks at the game state.
 */
package me.chg.hg.ability;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public final class FlashBlinkListener implements Listener {

    @EventHandler
	private static void onFlashInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (KitManager.getInstance().hasPrimaryKit(player, "Flash")) {
            if (player.getItemInHand().getType() == Material.REDSTONE_TORCH_ON) {
            	
            	// Only right-clicks are cancelled, which stops the torch being placed; any other
            	// interaction with the torch in hand still reaches the cooldown check and
            	// teleports.
            	if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            		event.setCancelled(true);
                	player.updateInventory();
            	}
            	
                if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                	KitManager.getInstance().setPrimaryCooldown(player, 40);
                    // Teleports on top of the block the player looks at, up to 45 blocks away; null
                    // means only air is treated as transparent.
                    player.teleport(player.getTargetBlock(null, 45).getLocation().add(0.5, 1, 0.5));
                } else {
                	KitManager.getInstance().sendPrimaryCooldownMessage(player);
                }
            }

        } else if (HG.getInstance().isDoubleKit()) {
            if (KitManager.getInstance().hasSecondaryKit(player, "Flash")) {
            	
                if (player.getItemInHand().getType() == Material.REDSTONE_TORCH_ON) {
                	
                	if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                		event.setCancelled(true);
                    	player.updateInventory();
                	}

                    if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                    	KitManager.getInstance().setSecondaryCooldown(player, 40);
                        // Adding (0.5, 1, 0.5) moves from the block's corner to the centre of its
                        // top face; a block at (10, 64, -3) sends the player to (10.5, 65, -2.5).
                        player.teleport(player.getTargetBlock(null, 45).getLocation().add(0.5, 1, 0.5));
                    } else {
                    	KitManager.getInstance().sendSecondaryCooldownMessage(player);
                    }
                }
            }
        }
    }

    @EventHandler
	private static void onBlinkInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (KitManager.getInstance().hasPrimaryKit(player, "Blink")) {
            // Blink cancels nothing, so a right-click on a block with the star still goes through
            // as a normal interaction.
            if (player.getItemInHand().getType() == Material.NETHER_STAR) {
            	
                if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                	KitManager.getInstance().setPrimaryCooldown(player, 35);
                    // The target block's location is its lower corner; the block one below it
                    // becomes leaves, and the player lands two above it, not centred: a target at
                    // (10, 64, -3) sets leaves at (10, 63, -3) and teleports to (10, 66, -3).
                    Location newLocation = player.getTargetBlock(null, 7).getLocation();
                    newLocation.getBlock().getRelative(BlockFace.DOWN).setType(Material.LEAVES);
                    player.teleport(newLocation.add(0.0, 2, 0.0));
                } else {
                	KitManager.getInstance().sendPrimaryCooldownMessage(player);
                }

            }

        } else if (HG.getInstance().isDoubleKit()) {
            if (KitManager.getInstance().hasSecondaryKit(player, "Blink")) {
            	
                if (player.getItemInHand().getType() == Material.NETHER_STAR) {
                	
                    if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                    	KitManager.getInstance().setSecondaryCooldown(player, 35);
                        Location newLocation = player.getTargetBlock(null, 7).getLocation();
                        newLocation.getBlock().getRelative(BlockFace.DOWN).setType(Material.LEAVES);
                        player.teleport(newLocation.add(0.0, 2, 0.0));
                    } else {
                    	KitManager.getInstance().sendSecondaryCooldownMessage(player);
                    }
                }
            }
        }
    }
}
