// Stand-in for CraftBukkit (Spigot 1.7.10): CraftPlayer. What the player receives (chat, titles,
// tab list, components) is kept in getMessages(); sounds, plug-in messages and inventories opened
// or closed, and chat click events, in getRecorded(); both are printed as "[Name] ...".
// Saturation, exhaustion, experience and level are accepted and not kept: nothing reads them.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final GameProfile profile;
    private String displayName;
    private String listName;
    private final CraftInventoryPlayer inventory;
    private Inventory openInventory;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private boolean allowFlight;
    private int foodLevel = 20;
    private Location compassTarget;
    private final Set<UUID> hidden = new HashSet<UUID>();
    private Scoreboard scoreboard;
    private final List<String> messages = new ArrayList<String>();
    private final List<String> recorded = new ArrayList<String>();
    private String kickMessage;
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void respawn() {
            CraftPlayer.this.respawn();
        }
    };

    /** A player standing at the world's spawn (the handle is added to the world). */
    public CraftPlayer(CraftServer server, CraftWorld world, String name, UUID uuid) {
        super(new EntityPlayer(world.getHandle(), uuid), EntityType.PLAYER);
        this.server = server;
        this.name = name;
        this.profile = new GameProfile(uuid, name);
        this.displayName = name;
        this.listName = name;
        this.inventory = new CraftInventoryPlayer(this);
        Location spawn = world.getSpawnLocation();
        entity.setPosition(spawn.getX(), spawn.getY(), spawn.getZ());
        world.getHandle().addEntity(entity);
        this.compassTarget = spawn;
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    /** The account (UUID, name and skin properties) the player joined with. */
    public GameProfile getProfile() {
        return profile;
    }

    // ---- what the player received

    /** Every chat line, title, tab header and component the player got, as text, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** Sounds, plug-in messages and inventories opened/closed, oldest first. */
    public List<String> getRecorded() {
        return recorded;
    }

    /** The message of the kick, or null when not kicked. */
    public String getKickMessage() {
        return kickMessage;
    }

    /** Something shown to the player: recorded and printed. */
    public void receive(String text) {
        messages.add(text);
        server.log("[" + name + "] " + text);
    }

    /** Something done to the player that is not text (sound, menu, click event): recorded and printed. */
    public void record(String text) {
        recorded.add(text);
        server.log("[" + name + "] (" + text + ")");
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    /** The reason goes to this player only; the others see the usual leave message. */
    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        server.log("[" + name + "] kicked: " + message);
        server.removePlayer(this, null);
    }

    /** Plug-in messages are strings written with writeUTF (BungeeCord); recorded as "channel: a b". */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        // CraftBukkit checks the message and sends it only on channels the client registered;
        // nothing is checked here.
        StringBuilder text = new StringBuilder(channel).append(':');
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while (in.available() > 0) {
                text.append(' ').append(in.readUTF());
            }
        } catch (IOException e) {
            text = new StringBuilder(channel).append(": ").append(message.length).append(" bytes");
        }
        record("plugin message " + text);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        record("sound " + sound);
    }

    /** The stand-in has no client to resend the inventory to. */
    @Override
    public void updateInventory() {
    }

    // ---- names, state

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? this.name : name;
    }

    @Override
    public String getPlayerListName() {
        return listName;
    }

    /** As the host: at most 16 characters. */
    @Override
    public void setPlayerListName(String name) {
        // A name another player already has in the list is accepted here; CraftBukkit throws for
        // it.
        if (name != null && name.length() > 16) {
            throw new IllegalArgumentException("Player list names can only be a maximum of 16 characters long");
        }
        listName = name == null ? this.name : name;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayerExact(name) == this;
    }

    @Override
    public boolean hasPermission(String node) {
        return CraftServer.get().hasPermission(getName(), node);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public void setSaturation(float value) {
    }

    @Override
    public void setExhaustion(float value) {
    }

    @Override
    public void setExp(float exp) {
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public Location getCompassTarget() {
        return compassTarget;
    }

    @Override
    public void setCompassTarget(Location location) {
        compassTarget = location;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public Scoreboard getScoreboard() {
        if (scoreboard == null) {
            scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        }
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    // ---- inventory

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike CraftBukkit.
        openInventory = inventory;
        record("open " + inventory.getTitle());
    }

    @Override
    public void openEnchanting(Location location, boolean force) {
        // Location and force are ignored; CraftBukkit, unless forced, opens nothing where no
        // enchanting table stands.
        openInventory(new CraftInventory(this, 1, "container.enchant"));
    }

    @Override
    public InventoryView getOpenInventory() {
        // With nothing open this passes null, where CraftBukkit gives the player's own inventory
        // view.
        return new CraftInventoryView(openInventory);
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            // No InventoryCloseEvent is fired here, unlike CraftBukkit.
            record("close " + openInventory.getTitle());
            openInventory = null;
        }
    }

    // ---- death and respawn

    /** PlayerDeathEvent with the inventory and armour as drops; its message (unless null) goes to
     *  everyone; then the inventory is emptied and the drops fall where the player died. */
    @Override
    protected void onDeath() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null && item.getType() != Material.AIR) {
                drops.add(item);
            }
        }
        for (ItemStack item : inventory.getArmorContents()) {
            if (item != null && item.getType() != Material.AIR) {
                drops.add(item);
            }
        }
        String message = killer != null ? name + " was slain by " + killer.getName() : name + " died";
        PlayerDeathEvent event = server.callEvent(new PlayerDeathEvent(this, drops, message));
        if (event.getDeathMessage() != null) {
            server.broadcastMessage(event.getDeathMessage());
        }
        closeInventory();
        inventory.clear();
        Location at = getLocation();
        for (ItemStack item : event.getDrops()) {
            getWorld().dropItemNaturally(at, item);
        }
    }

    /** Back from the death screen: PlayerRespawnEvent at the main world's spawn, then full health
     *  and food, no effects, and a teleport to the event's location. Nothing when alive. */
    public void respawn() {
        if (!isDead()) {
            return;
        }
        PlayerRespawnEvent event = server.callEvent(
                new PlayerRespawnEvent(this, server.getMainWorld().getSpawnLocation()));
        killer = null;
        clearPotionEffects();
        setHealth(getMaxHealth());
        foodLevel = 20;
        setFallDistance(0.0F);
        setFireTicks(0);
        setVelocity(new org.bukkit.util.Vector());
        teleport(event.getRespawnLocation());
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
