/*
 * Closes the player's open inventory when run; the pickpocket handler schedules it for a
 * secondary-slot use, just as CloseInventoryTask serves the primary one.
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;

final class SecondaryCloseInventoryTask implements Runnable {

    private final Player player;

    SecondaryCloseInventoryTask(Player player) {this.player = player;}

    @Override
    public final void run() {
        player.closeInventory();
    }

}
