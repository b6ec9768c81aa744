package me.chg.hg.ability;

import org.bukkit.entity.Player;

/**
 * Drops the player from MiscKitListener's list of Kangaroo jumpers, so the player can jump again.
 */
final class ListRemoveTask implements Runnable {

    private MiscKitListener owner;

    private final Player player;

    ListRemoveTask(MiscKitListener owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void run() {
        owner.trackedPlayers.remove(player);
    }
}
