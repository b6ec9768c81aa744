// Stand-in for the Bukkit API (Spigot 1.7.10): ItemStack with type, amount, durability and meta (name, lore, enchantments...).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private CraftMetaItem meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(int typeId, int amount) {
        this(byId(typeId), amount);
    }

    /**
     * Bukkit stores any raw id without checking; this stub throws for ids its Material lacks.
     */
    private static Material byId(int typeId) {
        Material m = Material.getMaterial(typeId);
        if (m == null) {
            throw new IllegalArgumentException("Unknown item id " + typeId + " (not in the stand-in's Material)");
        }
        return m;
    }

    public Material getType() {
        return type;
    }

    /**
     * Accepts null; Bukkit's setType throws IllegalArgumentException for a null Material.
     */
    public void setType(Material type) {
        this.type = type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of this item's meta (a fresh one when it has none); null for AIR. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return CraftMetaItem.forType(type);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((CraftMetaItem) itemMeta).clone();
        // Always true; Bukkit returns false and leaves the meta unchanged when the meta does not
        // fit the type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        if (meta == null) {
            meta = CraftMetaItem.forType(type);
        }
        meta.getEnchants().put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new HashMap<Enchantment, Integer>() : new HashMap<Enchantment, Integer>(meta.getEnchants());
    }

    /** Same type, durability and meta; the amount may differ. */
    public boolean isSimilar(ItemStack other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        boolean thisMeta = hasItemMeta();
        return type == other.type && durability == other.durability && thisMeta == other.hasItemMeta()
                && (!thisMeta || meta.equals(other.meta));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        // Leaves meta out and uses the enum's identity hash, unlike Bukkit, which hashes type id,
        // amount, durability and meta.
        return (type.hashCode() * 31 + durability) * 31 + amount;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            if (meta != null) {
                copy.meta = meta.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? " data " + durability : "")
                + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
