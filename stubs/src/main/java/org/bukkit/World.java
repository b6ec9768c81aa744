// Stand-in for the Bukkit API (Spigot 1.7.10): World, only what cHG calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    int getHighestBlockYAt(int x, int z);

    Block getHighestBlockAt(int x, int z);

    int getMaxHeight();

    Location getSpawnLocation();

    void setTime(long time);

    List<Entity> getEntities();

    boolean generateTree(Location location, TreeType type);

    Entity spawnEntity(Location location, EntityType type);

    FallingBlock spawnFallingBlock(Location location, Material material, byte data);

    Item dropItemNaturally(Location location, ItemStack item);

    boolean createExplosion(Location location, float power);

    void strikeLightning(Location location);

    void strikeLightningEffect(Location location);

    void playEffect(Location location, Effect effect, int data);

    void playEffect(Location location, Effect effect, int data, int radius);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
