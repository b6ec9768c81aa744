/*
 * Lets a Pickpocket kit holder right-click another player with a blaze rod to open that player's
 * inventory for 100 ticks, after which a scheduled task closes it; each slot uses its own cooldown
 * of 60. While an inventory titled "Inventory" is open, every click in it is cancelled and its
 * first nine slots are refilled with named iron fence blockers.
 */
package me.chg.hg.ability;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class PickpocketListener implements Listener {

    @EventHandler
    private static void onPickpocketInteract(PlayerInteractEntityEvent event) {

        if (!(event.getRightClicked() instanceof Player))
            return;

        Player player = event.getPlayer();
        Player target = (Player) event.getRightClicked();

        // Primary and secondary are tested in two separate ifs, not an else-if, and neither checks
        // isDoubleKit, so a player with pickpocket in both slots runs both branches on one click.
        if (KitManager.getInstance().getPrimaryKit(player).equalsIgnoreCase("pickpocket")) {

            if (player.getItemInHand().getType().equals(Material.BLAZE_ROD)) {

                if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                    KitManager.getInstance().setPrimaryCooldown(player, 60);
                    player.openInventory(target.getInventory());

                    // 100 ticks is 5 seconds at 20 ticks per second; the task closes whatever the
                    // viewer has open by then, even if they already left the target's inventory.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new CloseInventoryTask(player), 100);
                } else
                    KitManager.getInstance().sendPrimaryCooldownMessage(player);
            }
        }

        if (KitManager.getInstance().getSecondaryKit(player).equalsIgnoreCase("pickpocket")) {

            if (player.getItemInHand().getType().equals(Material.BLAZE_ROD)) {

                if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                    KitManager.getInstance().setSecondaryCooldown(player, 60);
                    player.openInventory(target.getInventory());

                    Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new SecondaryCloseInventoryTask(player), 100);
                } else
                    KitManager.getInstance().sendSecondaryCooldownMessage(player);
            }
        }

    }

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) {

        if (event.getCurrentItem() != null)
            event.getCurrentItem().getItemMeta();

        Inventory inv = event.getInventory();

        Player player = (Player) event.getWhoClicked();

        // Slots 0 to 8 are set on every click, before the click is judged, and they are written
        // into the viewed inventory itself, so whatever those slots held is replaced by the
        // blocker.
        if (inv.getTitle().equals("Inventory")) {

            ItemStack blocked = new ItemStack(Material.IRON_FENCE);
            ItemMeta blockedMeta = blocked.getItemMeta();

            blockedMeta.setDisplayName("§cVocê não pode pegar este item!");

            blocked.setItemMeta(blockedMeta);

            inv.setItem(0, blocked);
            inv.setItem(1, blocked);
            inv.setItem(2, blocked);
            inv.setItem(3, blocked);
            inv.setItem(4, blocked);
            inv.setItem(5, blocked);
            inv.setItem(6, blocked);
            inv.setItem(7, blocked);
            inv.setItem(8, blocked);

            ItemStack current = event.getCurrentItem();

            // Clicking a blocker is cancelled; clicking anything else is cancelled too and closes
            // the viewer's inventory instead of letting the item move.
            if (current != null && current.hasItemMeta()
                    && "§cVocê não pode pegar este item!".equals(current.getItemMeta().getDisplayName())) {
                event.setCancelled(true);
            }

            else {
                event.setCancelled(true);
                player.closeInventory();
            }
        }
    }
}
