// Stand-in for the Bukkit API (Spigot 1.7.10): ItemMeta, only what cHG calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    void setLore(List<String> lore);
}
