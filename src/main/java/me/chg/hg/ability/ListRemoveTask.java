package me.chg.hg.ability;

import org.bukkit.entity.Player;

/**
 * Drops the player from the tracker's list when run, ending whatever the list membership enables.
 */
final class ListRemoveTask implements Runnable {

    private PlayerTracker owner;

    private final Player player;

    ListRemoveTask(PlayerTracker owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void run() {
        owner.trackedPlayers.remove(player);
    }
}
