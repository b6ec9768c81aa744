// Stand-in for CraftBukkit (Spigot 1.7.10): the meta of a leather armour piece (its colour).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    private Color color;

    @Override
    public void setColor(Color color) {
        // Null stays null here; CraftBukkit replaces null with the default leather colour.
        this.color = color;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && color == null;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && eq(color, ((CraftMetaLeatherArmor) o).color);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (color == null ? 0 : color.hashCode());
    }

    @Override
    public String toString() {
        return super.toString() + "{color=" + color + "}";
    }
}
