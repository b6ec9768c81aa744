/*
 * Counts down the end of a secondary-kit flight perk, one step per run: runs with 5 to 2 left send
 * a plural message, 1 sends the singular, and 0 turns flight off, puts back the armor stored in
 * the owner's savedArmor and cancels the task. Starting from 5, that makes six runs in all.
 */
package me.chg.hg.ability;

import me.chg.hungergames.KitManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class SecondaryCountdownTask extends BukkitRunnable{

    private FlightPerk owner;
    SecondaryCountdownTask(FlightPerk perk, Player target) {this.owner = perk; this.target = target;}

    private int remainingSeconds = 5;
    private final Player target;

    @Override
    public final void run () {

        if (remainingSeconds > 0 && remainingSeconds != 1)
            target.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(target) + " §7Restam " + remainingSeconds + " segundos.");

        if (remainingSeconds == 1)
            target.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(target) + " §7Restam " + remainingSeconds + " segundo.");

        if (remainingSeconds == 0) {

            target.setAllowFlight(false);

            // turn armor back on
            target.getInventory().setArmorContents(owner.savedArmor.get(target));
            owner.savedArmor.remove(target);

            target.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(target) + " §cAcabou o tempo");

            cancel();
        }

        remainingSeconds--;
    }
}
