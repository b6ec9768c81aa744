// Stand-in for CraftBukkit (Spigot 1.7.10): CraftFirework (plain NMS handle); detonating is recorded.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

/**
 * Removed at once; the host explodes it next tick.
 */
public class CraftFirework extends CraftEntity implements Firework {
    public CraftFirework(net.minecraft.server.v1_7_R4.Entity entity) {
        super(entity, EntityType.FIREWORK);
    }

    @Override
    public void detonate() {
        getWorld().record("firework detonated at " + CraftWorld.at(getLocation()));
        remove();
    }
}
