// Stand-in for the Bukkit API (Spigot 1.7.10): SkullMeta, only what cHG calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);
}
