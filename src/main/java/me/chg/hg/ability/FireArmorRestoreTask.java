package me.chg.hg.ability;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Ends a Deshfire use: puts back the stored armor and stops the fire trail for this player.
 */
final class FireArmorRestoreTask extends BukkitRunnable{

    private AbilityListener listener;
    FireArmorRestoreTask(AbilityListener listener, Player player) {this.listener = listener; this.player = player;}

    private final Player player;

    @Override
    public final void run() {
        // An earlier restore of the other dash may already have put the armor back.
        if (listener.savedArmor.containsKey(player)) {
            player.getInventory().setArmorContents(listener.savedArmor.get(player));
            player.updateInventory();
        }
        // Removing both entries ends the move-effect and lets the next use store fresh armor.
        listener.savedArmor.remove(player);
        listener.fireUsers.remove(player);
    }
}
