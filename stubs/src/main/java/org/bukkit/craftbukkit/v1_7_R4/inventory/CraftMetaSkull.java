// Stand-in for CraftBukkit (Spigot 1.7.10): the meta of a skull item (its owner's name).
package org.bukkit.craftbukkit.v1_7_R4.inventory;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private String owner;

    @Override
    public boolean setOwner(String owner) {
        // Always true with no length check; CraftBukkit returns false for names over 16
        // characters.
        this.owner = owner;
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && owner == null;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && eq(owner, ((CraftMetaSkull) o).owner);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (owner == null ? 0 : owner.hashCode());
    }

    @Override
    public String toString() {
        return super.toString() + "{owner=" + owner + "}";
    }
}
