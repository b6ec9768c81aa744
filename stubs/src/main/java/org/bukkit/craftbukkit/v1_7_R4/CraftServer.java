// Stand-in for CraftBukkit's server (Spigot 1.7.10): the host's bookkeeping and the driving API for the console and tests.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.minecraft.util.com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R4.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import stubs.pex.PermissionsEx;
import stubs.protocollib.ProtocolLib;

public final class CraftServer implements Server {

    private final File folder;
    private final List<String> consoleLog = new ArrayList<String>();
    private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    private final List<World> worlds = new ArrayList<World>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final Logger logger = Logger.getAnonymousLogger();
    private ScoreboardManager scoreboardManager;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            log(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private long currentTick;
    private boolean stopped;

    /** Becomes Bukkit's server; serverFolder holds plugins/ (the data folders). */
    public CraftServer(File serverFolder) {
        folder = serverFolder;
        // The session service's known profiles are this server's.
        YggdrasilAuthenticationService.profiles = new File(serverFolder, "profiles.yml");
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static CraftServer get() {
        return (CraftServer) Bukkit.getServer();
    }

    // ---- console output

    public void log(String line) {
        System.out.println(line);
        consoleLog.add(line);
    }

    public List<String> getConsoleLog() {
        return consoleLog;
    }

    // ---- plug-ins

    /** The PermissionsEx and ProtocolLib stand-ins. */
    public void loadStandIns() {
        loadPlugin(PermissionsEx.class.getClassLoader(), PermissionsEx.PLUGIN_YML);
        loadPlugin(ProtocolLib.class.getClassLoader(), ProtocolLib.PLUGIN_YML);
    }

    /** Reads pluginYml (or, when null, the loader's plugin.yml), makes its main class and runs onLoad. */
    public Plugin loadPlugin(ClassLoader loader, String pluginYml) {
        try {
            if (pluginYml == null) {
                try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                    if (in == null) {
                        throw new IllegalArgumentException("No plugin.yml");
                    }
                    pluginYml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
            }
            PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
            plugin.init(this, description, new File(folder, "plugins/" + description.getName()), loader);
            pluginManager.addPlugin(plugin);
            logger.info("Loading " + description.getName() + " v" + description.getVersion());
            plugin.onLoad();
            return plugin;
        } catch (Exception e) {
            throw new IllegalStateException("Could not load plug-in: " + e, e);
        }
    }

    /** Creates the world "world" if there is none, then enables the loaded plug-ins in load order. */
    public void enablePlugins() {
        if (worlds.isEmpty()) {
            worlds.add(new CraftWorld("world"));
        }
        for (Plugin p : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(p);
        }
    }

    /** Asks the PermissionsEx stand-in (false when it is absent or disabled). */
    public boolean hasPermission(String playerName, String node) {
        Plugin pex = pluginManager.getPlugin("PermissionsEx");
        return pex instanceof PermissionsEx && pex.isEnabled() && ((PermissionsEx) pex).has(playerName, node);
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    // ---- players

    /** A client connecting; null when refused (the reason is logged). */
    public CraftPlayer join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent pre = callEvent(new AsyncPlayerPreLoginEvent(name, uuid));
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            log(name + " was refused: " + pre.getKickMessage());
            return null;
        }
        Player old = getPlayerExact(name);
        if (old != null) {
            old.kickPlayer("You logged in from another location");
        }
        CraftPlayer player = new CraftPlayer(this, getMainWorld(), name, uuid);
        PlayerLoginEvent login = callEvent(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            log(name + " was refused: " + login.getKickMessage());
            return null;
        }
        players.add(player);
        log(name + " logged in");
        PlayerJoinEvent join = callEvent(new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game."));
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    public void quit(String name) {
        CraftPlayer player = (CraftPlayer) getPlayerExact(name);
        if (player != null) {
            removePlayer(player, null);
        }
    }

    /** PlayerQuitEvent with quitMessage (null: the usual "left the game"), then the player is gone and the rest see the message. */
    public void removePlayer(CraftPlayer player, String quitMessage) {
        if (!players.contains(player)) {
            return;
        }
        String message = quitMessage != null ? quitMessage : "\u00a7e" + player.getName() + " left the game.";
        PlayerQuitEvent quit = callEvent(new PlayerQuitEvent(player, message));
        players.remove(player);
        log(player.getName() + " lost connection");
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /** What the player types: "/..." is a command, anything else chat. */
    public void chat(String name, String text) {
        Player player = getPlayerExact(name);
        if (player == null) {
            log("No player " + name + " online");
            return;
        }
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent e = callEvent(new PlayerCommandPreprocessEvent(player, text));
            if (e.isCancelled()) {
                return;
            }
            log(name + " issued server command: " + e.getMessage());
            if (!dispatchCommand(e.getPlayer(), e.getMessage().substring(1))) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return;
        }
        Set<Player> recipients = new LinkedHashSet<Player>(players);
        AsyncPlayerChatEvent e = callEvent(new AsyncPlayerChatEvent(player, text, recipients));
        if (e.isCancelled()) {
            return;
        }
        String line = String.format(e.getFormat(), e.getPlayer().getDisplayName(), e.getMessage());
        log(line);
        for (Player recipient : e.getRecipients()) {
            recipient.sendMessage(line);
        }
    }

    /** A console line; an unknown command is answered on the console. */
    public void console(String line) {
        if (!dispatchCommand(console, line)) {
            log("Unknown command. Type \"help\" for help.");
        }
    }

    /** A plug-in command (or the console's "stop"); false when there is no such command. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        PluginCommand command = null;
        for (Plugin p : pluginManager.getPlugins()) {
            if (command == null) {
                command = ((JavaPlugin) p).getCommand(label);
            }
        }
        if (command == null) {
            if (label.equals("stop") && sender instanceof ConsoleCommandSender) {
                shutdown();
                return true;
            }
            return false;
        }
        try {
            command.execute(sender, label, args);
        } catch (Throwable t) {
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            logger.severe("Unhandled exception executing command '" + label + "' in plugin "
                    + command.getPlugin().getDescription().getName() + ": " + t);
            t.printStackTrace();
        }
        return true;
    }

    // ---- time

    /** One tick: the scheduler, then each world. */
    public void tick() {
        if (stopped) {
            return;
        }
        currentTick++;
        scheduler.tick(currentTick);
        for (World w : new ArrayList<World>(worlds)) {
            ((CraftWorld) w).tick();
        }
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            tick();
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** Disables the plug-ins, last loaded first. */
    @Override
    public void shutdown() {
        if (stopped) {
            return;
        }
        log("Stopping server");
        pluginManager.disablePlugins();
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    // ---- Server

    public CraftWorld getMainWorld() {
        return (CraftWorld) worlds.get(0);
    }

    @Override
    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[0]);
    }

    /** The exact name, else the online name that starts with it and is closest in length. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        int best = Integer.MAX_VALUE;
        for (Player p : players) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < best) {
                found = p;
                best = p.getName().length() - name.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** The online player, or one known only by name with the offline UUID. */
    @Override
    public OfflinePlayer getOfflinePlayer(final String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, title);
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }

    @Override
    public World getWorld(String name) {
        for (World w : worlds) {
            if (w.getName().equals(name)) {
                return w;
            }
        }
        return null;
    }

    @Override
    public int getMaxPlayers() {
        return 20;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        if (scoreboardManager == null) {
            scoreboardManager = new CraftScoreboardManager();
        }
        return scoreboardManager;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** To every player and the console. */
    @Override
    public int broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) {
            p.sendMessage(message);
        }
        log(message);
        return players.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
