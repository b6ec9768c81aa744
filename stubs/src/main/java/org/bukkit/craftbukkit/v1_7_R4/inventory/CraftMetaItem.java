// Stand-in for CraftBukkit (Spigot 1.7.10): the item meta behind ItemStack (display name, lore, enchantments).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta, Cloneable {
    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

    /** A fresh meta of the kind this material carries; null for AIR. */
    public static CraftMetaItem forType(Material type) {
        // Just skulls and leather armour get their own kinds, unlike CraftBukkit's separate book,
        // potion and firework metas.
        switch (type) {
            case AIR:
                return null;
            case SKULL_ITEM:
                return new CraftMetaSkull();
            case LEATHER_HELMET:
            case LEATHER_CHESTPLATE:
            case LEATHER_LEGGINGS:
            case LEATHER_BOOTS:
                return new CraftMetaLeatherArmor();
            default:
                return new CraftMetaItem();
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    /** The live enchantment map (ItemStack adds to it). */
    public Map<Enchantment, Integer> getEnchants() {
        // CraftBukkit instead returns an immutable copy.
        return enchants;
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Different meta classes never match, while CraftBukkit matches them when the extra fields
        // are unset.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem other = (CraftMetaItem) o;
        return eq(displayName, other.displayName) && eq(lore, other.lore) && enchants.equals(other.enchants);
    }

    static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Lore is left out, unlike CraftBukkit's hash.
        return (displayName == null ? 0 : displayName.hashCode()) * 31 + enchants.hashCode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            copy.enchants = (LinkedHashMap<Enchantment, Integer>) enchants.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}";
    }
}
