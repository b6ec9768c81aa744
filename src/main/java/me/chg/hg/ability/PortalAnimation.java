package me.chg.hg.ability;

import me.chg.hungergames.HG;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Endermage portal, one task per online player, run each second: pulls the viewer onto the portal
 * while it stands in the portal's column more than 3 blocks above or below; after 5 seconds the
 * block gets its old state back and the task ends.
 */
final class PortalAnimation extends BukkitRunnable {

    private final Player viewer;

    private final Player user;

    private final Location location;

    private final BlockState oldState;

    private int secondsLeft = 5;

    /**
     * The block argument is not kept.
     */
    PortalAnimation(Player viewer, Player user, Location location, Block block, BlockState oldState) {
        this.viewer = viewer;
        this.user = user;
        this.location = location;
        this.oldState = oldState;
    }

    /**
     * Runs six times, at 5 down to 0 seconds left; at one run per second the block is restored 5
     * seconds after the first run.
     */
    @Override
    public final void run() {
        if (PerkListener.isFarAboveOrBelow(this.viewer.getLocation(), this.location)) {
            // Lands on the block centre, one block above the portal.
            this.viewer.teleport(this.location.clone().add(0.5, 1.0, 0.5));
            this.viewer.sendMessage(HG.prefix + " §cVocê foi puxado pelo Endermage " + this.user.getName() + ".");
        }
        if (this.secondsLeft == 0) {
            // Forced, since the block is an ender portal frame now and no longer of the old type.
            this.oldState.update(true);
            cancel();
        }
        // Also runs after cancel(), which only stops later runs.
        this.secondsLeft -= 1;
    }
}
