/*
 * Implements the Endermage and Lumberjack perks. Right-clicking a block with a portal item uses up
 * the item, turns the block into an ender portal frame, and starts one PortalAnimation per online
 * player, passing the block's earlier state. Breaking a log breaks the logs stacked straight above
 * it. isFarAboveOrBelow tests whether two locations share a small column but differ in height.
 */
package me.chg.hg.ability;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener for the Endermage and Lumberjack kit perks.
 *
 */
public final class PerkListener implements Listener {

    /**
     * Placing of ender portals
     */
    @EventHandler
    private static void onPortalInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if ((event.getAction() == Action.RIGHT_CLICK_BLOCK) && (player.getItemInHand().getType() == Material.PORTAL) &&
           (KitManager.getInstance().hasPrimaryKit(player, "Endermage") ||
            KitManager.getInstance().hasSecondaryKit(player, "Endermage"))) {
            // The click is cancelled and the held item cleared, so each portal item places one
            // frame.
            event.setCancelled(true);
            player.setItemInHand(null);
            player.updateInventory();
            Block block = event.getClickedBlock();
            Location location = block.getLocation();
            // The state is captured before setType, so the block as it was before the frame is
            // passed on to each animation.
            BlockState blockState = block.getState();
            block.setType(Material.ENDER_PORTAL_FRAME);
            for (Player cur : Bukkit.getOnlinePlayers()) {          	
            	// One task per online player, starting at once and repeating every 20 ticks.
            	new PortalAnimation(cur, player, location, block, blockState).runTaskTimer(HG.getInstance(), 0L, 20);
            }
        }
    }
    
    /**
     * Breaking of log blocks
     */
    @EventHandler
    private static void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        ItemStack tool = player.getItemInHand();

        // A primary Lumberjack works with any tool; a secondary one needs a wooden axe.
        if((block.getType() == Material.LOG || block.getType() == Material.LOG_2) &&
           (KitManager.getInstance().hasPrimaryKit(player, "Lumberjack") || 
           (KitManager.getInstance().hasSecondaryKit(player, "Lumberjack") 
        		   && tool.getType() == Material.WOOD_AXE))) {
        	
            World world = player.getWorld();
            Double y = block.getLocation().getY() + 1;
            Location loc = new Location(world, block.getX(), y, block.getZ());
            
            // Only the column above the broken block is cleared: LOG blocks first, then LOG_2 from
            // the first non-LOG block. For a break at y=64 with logs at 65 to 67 and air at 68,
            // blocks 65 to 67 break and both loops stop at 68.
            while(loc.getBlock().getType() == Material.LOG){
            	loc.getBlock().breakNaturally();
            	y = y + 1;
            	loc.setY(y);
            }
            while(loc.getBlock().getType() == Material.LOG_2){
            	loc.getBlock().breakNaturally();
            	y = y + 1;
            	loc.setY(y);
            }
        }
    }

    /*
     * Whether the two locations are horizontally close but more than three blocks apart vertically.
     */
    static boolean isFarAboveOrBelow(Location player, Location corner) {
        // Example: player (0, 70, 0) and corner (1, 60, 2) give dx 1 and dz 2, both below 2.5, and
        // dy 10 above 3, so the result is true. A height gap of exactly 3 gives false.
        if(Math.abs(player.getX() - corner.getX()) < 2.5 &&
           Math.abs(player.getZ() - corner.getZ()) < 2.5 &&
           Math.abs(player.getY() - corner.getY()) > 3) {
            return true;
        }

        return false;
    }
}
