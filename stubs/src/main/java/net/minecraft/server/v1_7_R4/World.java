// Stand-in for the Minecraft server internals (Spigot 1.7.10): World, the entity list of a world.
package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public abstract class World {
    public final List<Entity> entityList = new ArrayList<Entity>();
    private final CraftWorld world;

    protected World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    public boolean addEntity(Entity entity) {
        if (entity.world != null && entity.world != this) {
            entity.world.entityList.remove(entity);
        }
        entity.world = this;
        if (!entityList.contains(entity)) {
            entityList.add(entity);
        }
        // Always true here; the server's addEntity returns false for a refused spawn.
        return true;
    }
}
