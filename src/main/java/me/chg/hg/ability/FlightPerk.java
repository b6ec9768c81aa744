package me.chg.hg.ability;

import java.util.HashMap;
import java.util.Map;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Phantom kit: right clicking with the feather takes the armour off and lets the player fly; the
 * countdown task of the slot holding Phantom ends the flight after 5 seconds and gives it back.
 */
public final class FlightPerk implements Listener {

    /**
     * Player to the armour worn before the flight; the countdown tasks restore and remove it.
     */
    Map<Player, ItemStack[]> savedArmor = new HashMap<Player, ItemStack[]>();

    /**
     * Phantom in the primary slot is checked first, so a player with it in both slots only ever
     * uses the primary cooldown.
     */
    @EventHandler
    private void onFeatherInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (player.getItemInHand().getType() != Material.FEATHER) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (KitManager.getInstance().hasPrimaryKit(player, "Phantom")) {
            if (!KitManager.getInstance().isPrimaryOnCooldown(player)) {
                // The 40 cooldown is set before flight starts, so a second click during the flight
                // gets the cooldown message.
                KitManager.getInstance().setPrimaryCooldown(player, 40);
                startFlight(player);
                // Delay 0 and period 20 ticks: the first message comes at once, then one each
                // second.
                new CountdownTask(this, player).runTaskTimer(HG.getInstance(), 0L, 20L);
            } else {
                KitManager.getInstance().sendPrimaryCooldownMessage(player);
            }
        } else if (HG.getInstance().isDoubleKit() && KitManager.getInstance().hasSecondaryKit(player, "Phantom")) {
            if (!KitManager.getInstance().isSecondaryOnCooldown(player)) {
                KitManager.getInstance().setSecondaryCooldown(player, 40);
                startFlight(player);
                new SecondaryCountdownTask(this, player).runTaskTimer(HG.getInstance(), 0L, 20L);
            } else {
                KitManager.getInstance().sendSecondaryCooldownMessage(player);
            }
        }
    }

    private void startFlight(Player player) {
        // Stored before the armour is cleared; the countdown task puts this array back.
        savedArmor.put(player, player.getInventory().getArmorContents());
        // Null empties all four armour slots.
        player.getInventory().setArmorContents(null);
        // Sends the emptied slots to the client.
        player.updateInventory();
        player.setAllowFlight(true);
    }
}
