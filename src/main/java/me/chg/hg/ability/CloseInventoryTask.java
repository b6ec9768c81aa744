/*
 * Closes whatever inventory view the player has open when run; the pickpocket handler schedules it
 * after opening another player's inventory.
 */
package me.chg.hg.ability;

import org.bukkit.entity.Player;

final class CloseInventoryTask implements Runnable {

    private final Player player;

    CloseInventoryTask(Player player) {this.player = player;}

    @Override
    public final void run() {
        player.closeInventory();
    }

}
