// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    HOPPER(5);

    private final int size;

    InventoryType(int defaultSize) {
        size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }
}
