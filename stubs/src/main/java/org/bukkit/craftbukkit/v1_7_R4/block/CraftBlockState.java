// Stand-in for CraftBukkit (Spigot 1.7.10): CraftBlockState, a block's type and data as they were
// when taken.
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.Material;
import org.bukkit.block.BlockState;

/**
 * Keeps the type and data seen at creation and writes them back on update.
 */
public class CraftBlockState implements BlockState {
    protected final CraftBlock block;
    private final Material type;
    private final byte data;

    public CraftBlockState(CraftBlock block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    @Override
    public boolean update(boolean force) {
        if (!force && block.getType() != type) {
            return false;
        }
        if (block.getType() != type) {
            block.setType(type);
        }
        block.setData(data);
        return true;
    }

    @Override
    public boolean update() {
        return update(false);
    }
}
