// Stand-in for CraftBukkit (Spigot 1.7.10): a plain inventory (menus made by createInventory, chests).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final String title;
    private final ItemStack[] items;

    /**
     * The owner argument is dropped, so nothing here records a holder; CraftBukkit keeps it as the
     * inventory's holder.
     */
    public CraftInventory(InventoryHolder owner, int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    /**
     * Only the type's default size is kept; CraftBukkit's custom inventory also remembers the type
     * itself.
     */
    public CraftInventory(InventoryHolder owner, InventoryType type, String title) {
        this(owner, type.getDefaultSize(), title);
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            if (item == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            if (item.getType() == Material.AIR) {
                continue;
            }
            int max = item.getType().getMaxStackSize();
            int remaining = item.getAmount();
            while (remaining > 0) {
                int slot = firstPartial(item, max);
                if (slot >= 0) {
                    int moved = Math.min(remaining, max - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    remaining -= moved;
                    continue;
                }
                slot = firstEmpty();
                if (slot < 0) {
                    ItemStack rest = item.clone();
                    rest.setAmount(remaining);
                    leftover.put(i, rest);
                    break;
                }
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(remaining, max));
                items[slot] = placed;
                remaining -= placed.getAmount();
            }
        }
        return leftover;
    }

    private int firstPartial(ItemStack item, int max) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getAmount() < max && items[i].isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void setContents(ItemStack[] newItems) {
        if (newItems.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < newItems.length ? newItems[i] : null);
        }
    }

    @Override
    public boolean contains(Material material) {
        for (ItemStack item : items) {
            if (item != null && item.getType() == material) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clear() {
        for (int i = 0; i < items.length; i++) {
            items[i] = null;
        }
    }
}
