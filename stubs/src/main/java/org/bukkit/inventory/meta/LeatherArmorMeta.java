// Stand-in for the Bukkit API (Spigot 1.7.10): LeatherArmorMeta, only what cHG calls.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    void setColor(Color color);
}
