// Stand-in for the Minecraft server internals (Spigot 1.7.10): EntityPlayer, a CraftPlayer's handle.
package net.minecraft.server.v1_7_R4;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
    public final PlayerConnection playerConnection = new PlayerConnection(this);

    public EntityPlayer(WorldServer world, UUID uuid) {
        super(world);
        this.uniqueID = uuid;
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) bukkitEntity;
    }

    /** A chat component shown to the player: recorded as its plain text, and each click event's value as "click <value>". */
    public void sendMessage(IChatBaseComponent component) {
        // Recorded as text here, not sent as a chat packet.
        getBukkitEntity().receive(component.getPlainText());
        for (String value : component.getClickValues()) {
            getBukkitEntity().record("click " + value);
        }
    }
}
