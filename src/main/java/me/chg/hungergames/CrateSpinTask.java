/*
 * Animates a coin crate in slot 13 of the given inventory, then pays out the drawn amount. Each
 * scheduled run writes a coin value, picked at random from rewards, into the display name of one
 * ItemStack. It plays a click sound while the crate spins, and a level-up sound plus a firework at
 * the reveal. spinsLeft and reward carry the state from one run to the next, and while spinning
 * the task reopens the inventory whenever the player's open view has a title other than "§aCaixa
 * diaria".
 */
package me.chg.hungergames;

import java.util.Random;

import me.chg.hg.display.PlayerStats;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs once per scheduler period. It shows 20 random values, then the final reward when spinsLeft
 * hits 0, and on the run after next (-2) closes the inventory and pays out.
 */
final class CrateSpinTask extends BukkitRunnable {
    private final Player player;
    private final ItemStack item;
    private final int[] rewards;
    private final Inventory inventory;

    private int spinsLeft = 20;
    
    /**
     * Stays 0 until the reveal run draws it, and the payout reads this field, so the coins paid
     * always match the name shown at the reveal.
     */
    private int reward = 0;
    
    CrateSpinTask(Player player, ItemStack item, int[] rewards, Inventory inventory) {
        this.player = player;
        this.item = item;
        this.rewards = rewards;
        this.inventory = inventory;
    }
	
    public final void run() {
        if (this.spinsLeft == -2) {
        	this.cancel();
        	player.closeInventory();
        	player.sendMessage("§bVocê ganhou §e" + reward + " §bde coins");
        	PlayerStats.getInstance().addCoins(player, reward);
        	return;
        }
        if (this.spinsLeft >= 0) {
            ItemMeta meta = this.item.getItemMeta();
            if (this.spinsLeft == 0) {
                // rewards needs at least one entry, because nextInt(0) throws.
                this.reward = this.rewards[new Random().nextInt(this.rewards.length)];
                meta.setDisplayName("§b" + reward + " coins");
                player.playSound(player.getLocation(), Sound.LEVEL_UP, 2.0f, 2.0f);
                player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
                if (!this.player.getOpenInventory().getTitle().equalsIgnoreCase("§aCaixa diaria")) {
                    this.player.openInventory(this.inventory);
                }
            } else {
            	meta.setDisplayName("§b" + this.rewards[new Random().nextInt(this.rewards.length)] + " coins");
                this.player.playSound(this.player.getLocation(), Sound.CLICK, 2.0f, 2.0f);
                if (!this.player.getOpenInventory().getTitle().equalsIgnoreCase("§aCaixa diaria")) {
                    this.player.openInventory(this.inventory);
                }
            }
            // getItemMeta hands back a copy, so the new name shows only after the meta is set back
            // and the stack is put into slot 13 again.
            this.item.setItemMeta(meta);
            this.inventory.setItem(13, this.item);
        }
        this.spinsLeft--;
    }
}
