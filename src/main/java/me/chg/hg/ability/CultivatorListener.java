package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Cultivator kit: a sapling placed grows into a tree at once, and seeds placed come up as fully
 * grown wheat.
 */
public final class CultivatorListener implements Listener {

    /**
     * Runs for a Cultivator in either kit slot; every other placement is left as it is.
     */
    @EventHandler
    private static void onCultivatorPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        if (!KitManager.getInstance().hasPrimaryKit(player, "Cultivator") && !KitManager.getInstance().hasSecondaryKit(player, "Cultivator")) {
            return;
        }
        // The event fires after placement, so the block already has the placed type.
        Block block = event.getBlock();
        if (block.getType() == Material.SAPLING) {
            // The tree needs the spot free; where none fits the sapling stays.
            block.setType(Material.AIR);
            // generateTree returns false when no tree fits here; the sapling is then put back.
            if (!block.getWorld().generateTree(block.getLocation(), TreeType.TREE)) {
                block.setType(Material.SAPLING);
            }
        } else if (block.getType() == Material.CROPS) {
            // Data 7 is the last growth stage of wheat.
            block.setData((byte) 7);
        }
    }
}
