/*
 * Boots a kit-based arena game server as a Bukkit plugin. onLoad deletes the world folder.
 * onEnable then checks the plugin's own descriptor and two required plugins, prepares the main
 * config and three YAML data files, and builds the chat prefix. If the descriptor check passes, it
 * registers the game listeners, starts the countdown and builds the arena structures. Command
 * executors, an optional MySQL stats connection, kit loading and arena block setup come after
 * that. Static fields such as instance, prefix, state and awaitingLogin are read by other classes,
 * and getInstance stays null until onEnable begins.
 */
package me.chg.hungergames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.chg.hg.ability.AbilityListener;
import me.chg.hg.ability.AnchorListener;
import me.chg.hg.ability.CultivatorListener;
import me.chg.hg.ability.DemomanListener;
import me.chg.hg.ability.FiremanFishermanListener;
import me.chg.hg.ability.FlashBlinkListener;
import me.chg.hg.ability.FlightPerk;
import me.chg.hg.ability.GladiatorArena;
import me.chg.hg.ability.GrapplerListener;
import me.chg.hg.ability.MiscKitListener;
import me.chg.hg.ability.MonkHulkListener;
import me.chg.hg.ability.PerkListener;
import me.chg.hg.ability.PickpocketListener;
import me.chg.hg.ability.SnailSpecialistListener;
import me.chg.hg.ability.ThorViperKitListener;
import me.chg.hg.ability.TowerKitListener;
import me.chg.hg.ability.VacuumTankKitListener;
import me.chg.hg.ability.VikingPoseidonListener;
import me.chg.hg.ability.WormKitListener;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.auth.AuthListener;
import me.chg.hg.auth.LoginCommand;
import me.chg.hg.auth.RegisterCommand;
import me.chg.hg.commands.AdminCommand;
import me.chg.hg.commands.AplicarCommand;
import me.chg.hg.commands.CageCommand;
import me.chg.hg.commands.CaixaCommand;
import me.chg.hg.commands.ChatCommand;
import me.chg.hg.commands.CoinsCommand;
import me.chg.hg.commands.FakeCommand;
import me.chg.hg.commands.FeastCommand;
import me.chg.hg.commands.FeastCompassCommand;
import me.chg.hg.commands.FlyCommand;
import me.chg.hg.commands.GameModeCommand;
import me.chg.hg.commands.InfoCommand;
import me.chg.hg.commands.InvisCommand;
import me.chg.hg.commands.InvseeCommand;
import me.chg.hg.commands.IpCommand;
import me.chg.hg.commands.MsgCommand;
import me.chg.hg.commands.RankupCommand;
import me.chg.hg.commands.ReportCommand;
import me.chg.hg.commands.SkinChangeCommand;
import me.chg.hg.commands.StaffChatCommand;
import me.chg.hg.commands.StaffInventoryCommand;
import me.chg.hg.commands.StartGameCommand;
import me.chg.hg.commands.StatusCommand;
import me.chg.hg.commands.TagCommand;
import me.chg.hg.commands.TeleportCommand;
import me.chg.hg.commands.TellCommand;
import me.chg.hg.commands.TimeCommand;
import me.chg.hg.commands.TrollCommands;
import me.chg.hg.commands.VisCommand;
import me.chg.hg.commands.YoutuberCommand;
import me.chg.hg.exceptions.SchematicException;
import me.chg.hg.time.GameManager;
import me.chg.hg.time.SchematicLoader;
import me.chg.hg.listeners.GameListener;
import me.chg.hg.listeners.ServerListener;
import me.chg.hg.listeners.TournamentListener;
import me.chg.hg.listeners.LobbyListener;
import me.chg.hg.listeners.VictoryListener;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.StatsDatabase;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class HG
extends JavaPlugin {
    /**
     * Set once at the top of onEnable; every HG.getInstance() call, including those inside
     * verifyLicense, depends on that assignment coming first.
     */
    private static HG instance;
    /**
     * Built once in onEnable from the "Prefix" config string after placeholder and colour-code
     * substitution; other classes read it directly as a static.
     */
    public static String prefix;
    /**
     * Static and not assigned in this class, so it stays null until other code sets it.
     */
    public static GameState state;
    /**
     * Holds the 22 Minecraft formatting codes: the 16 colours 0-9 and a-f, then k, l, m, n, o and
     * r. It is filled in the static initializer.
     */
    public static String[] colorCodes;
    /**
     * Raw, untyped map shared through the plugin instance; nothing in this class reads or writes
     * it after construction.
     */
    public HashMap cache;
    private FileConfiguration config;
    public StatsDatabase database;
    /**
     * Starts true in the constructor, and nothing in this class changes it.
     */
    public boolean ready;
    /**
     * Copied from the "Double-Kit" config boolean during onEnable and exposed through isDoubleKit.
     * A later config reload does not update it.
     */
    private boolean doubleKit;
    /**
     * Points at this same object, assigned in onEnable. It is passed to disablePlugin in the
     * dependency and descriptor checks.
     */
    public Plugin plugin;
    /**
     * Shared static list of names, created in the static initializer and empty at start; the login
     * and register flow elsewhere fills it.
     */
    public static ArrayList<String> awaitingLogin;
    /**
     * Only becomes true when onEnable finds a plugin named BuycraftX loaded.
     */
    public boolean buycraftPresent;

    /**
     * Sets defaults before Bukkit calls onLoad and onEnable. database stays null unless the MySQL
     * option is enabled, and buycraftPresent stays false until the plugin lookup runs.
     */
    public HG() {
        this.cache = new HashMap();
        this.database = null;
        this.ready = true;
        this.buycraftPresent = false;
    }

    @Override
    public void onLoad() {
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("cHG - Iniciando Nova Tarefa");
        Bukkit.getConsoleSender().sendMessage("Tarefa - Excluir A Pasta world");
        Bukkit.getConsoleSender().sendMessage("");
        // onLoad runs before the server loads its worlds, so deleting the "world" folder here
        // makes the default world get generated fresh on each start.
        ArenaBlocks.getInstance().deleteFolder(new File("world"));
    }

    @Override
    public void onEnable() {
        // Both fields must be set before verifyLicense, because that method reads the descriptor
        // through getInstance() and disables through this.plugin.
        instance = this;
        this.plugin = this;
        // verifyLicense returns true on a descriptor mismatch and has already disabled the plugin
        // by then, so onEnable stops without touching config or worlds.
        if (this.verifyLicense()) {
            return;
        }
        // PermissionsEx and ProtocolLib are hard requirements: if either lookup returns null, the
        // plugin logs the reason, disables itself and returns before any config or world work.
        if (Bukkit.getPluginManager().getPlugin("PermissionsEx") == null) {
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getConsoleSender().sendMessage("cHG - Plugin Desabilitado");
            Bukkit.getConsoleSender().sendMessage("Motivo - Falta o PermissionsEx");
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getPluginManager().disablePlugin(this.plugin);
            return;
        }
        if (Bukkit.getPluginManager().getPlugin("ProtocolLib") == null) {
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getConsoleSender().sendMessage("cHG - Plugin Desabilitado");
            Bukkit.getConsoleSender().sendMessage("Motivo - Falta O ProtocolLib");
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getPluginManager().disablePlugin(this.plugin);
            return;
        }
        // BuycraftX is optional; its presence only flips the buycraftPresent flag for other code
        // to read.
        if (Bukkit.getPluginManager().getPlugin("BuycraftX") != null) {
            this.buycraftPresent = true;
        }
        // saveDefaultConfig copies the bundled config.yml only when none exists in the data
        // folder, so getConfig below always has the shipped keys on first run.
        this.saveDefaultConfig();
        this.config = this.getConfig();
        this.doubleKit = this.config.getBoolean("Double-Kit");
        ConfigManager configManager = ConfigManager.getInstance();
        // caixas.yml, status.yml and login.yml are created empty if missing. A failed
        // createNewFile is swallowed, and startup carries on to loadConfiguration regardless.
        File caixasInfo = new File(HG.getInstance().getDataFolder(), "caixas.yml");
        if (!caixasInfo.exists()) {
            try {
                caixasInfo.createNewFile();
            }
            catch (Exception exc) {
                // empty catch block
            }
        }
        File statusInfo = new File(HG.getInstance().getDataFolder(), "status.yml");
        if (!statusInfo.exists()) {
            try {
                statusInfo.createNewFile();
            }
            catch (Exception exc) {
                // empty catch block
            }
        }
        File loginInfo = new File(HG.getInstance().getDataFolder(), "login.yml");
        if (!loginInfo.exists()) {
            try {
                loginInfo.createNewFile();
            }
            catch (Exception exc) {
                // empty catch block
            }
        }
        // The three loaded configurations are stored on the ConfigManager singleton; other classes
        // reach the crate, stats and login data through those fields rather than reopening the
        // files.
        configManager.caixasConfig = YamlConfiguration.loadConfiguration(caixasInfo);
        configManager.statusConfig = YamlConfiguration.loadConfiguration(statusInfo);
        configManager.loginConfig = YamlConfiguration.loadConfiguration(loginInfo);
        // Substitution order matters: {padrao} becomes a ready-made coloured label first, then
        // every '&' becomes '§', then {setinha} becomes '»'. For example, "&a{setinha} " ends up
        // as "§a» ".
        prefix = this.config.getString("Prefix").replace("{padrao}", "\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb").replace("&", "\u00a7").replace("{setinha}", "\u00bb");
        // Clears dropped item entities from the first loaded world, the default world, so items
        // left from an earlier run do not carry into the new game.
        for (Entity ent : Bukkit.getWorlds().get(0).getEntities()) {
            if (!(ent instanceof Item)) continue;
            ent.remove();
        }
        // loadBlocks runs before the paste and border steps, which read blocks.schematicBlocks and
        // blocks.borderBlocks from the same singleton.
        ArenaBlocks.loadBlocks();
        ArenaBlocks blocks = ArenaBlocks.getInstance();
        // Runs the descriptor check a second time. Its result gates listener registration, the
        // countdown, the colosseum paste, the border and the time reset. The command, database and
        // kit steps after this block run either way.
        if (!HG.getInstance().verifyLicense()) {
            Bukkit.getPluginManager().registerEvents(new TournamentListener(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new LobbyListener(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new ServerListener(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new GameListener(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new VictoryListener(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new AdminCommand(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new TrollCommands(), HG.getInstance());
            Bukkit.getPluginManager().registerEvents(new AuthListener(), HG.getInstance());
            HG.getInstance().registerListeners();
            // Starts the game countdown only after all game listeners are registered, so the
            // listeners already see the first countdown events.
            GameManager.getInstance().startCountdown();
            // The colosseum is optional and controlled by the "Coliseu" config boolean. An
            // IOException or SchematicException while loading or pasting is logged, and startup
            // continues without the structure.
            if (HG.getInstance().getConfig().getBoolean("Coliseu")) {
                try {
                    Bukkit.getConsoleSender().sendMessage("");
                    Bukkit.getConsoleSender().sendMessage("cHG - Iniciando Uma Nova Tarefa");
                    Bukkit.getConsoleSender().sendMessage("Tarefa - Tentando Spawnar Coliseu");
                    Bukkit.getConsoleSender().sendMessage("");
                    SchematicLoader schematic = SchematicLoader.load(new File(HG.getInstance().getDataFolder(), "coliseu.schematic"));
                    // The structure is pasted in the default world with its origin at x -27.5, y
                    // 200, z -27.5, high above ground level.
                    SchematicLoader.paste(HG.getInstance().getServer().getWorlds().get(0), new Location(HG.getInstance().getServer().getWorlds().get(0), -27.5, 200.0, -27.5), schematic, blocks.schematicBlocks);
                    Bukkit.getConsoleSender().sendMessage("");
                    Bukkit.getConsoleSender().sendMessage("cHG - Tarefa Concluida");
                    Bukkit.getConsoleSender().sendMessage("Tarefa - Spawnar Coliseu");
                    Bukkit.getConsoleSender().sendMessage("");
                }
                catch (IOException | SchematicException exc) {
                    Bukkit.getConsoleSender().sendMessage("");
                    Bukkit.getConsoleSender().sendMessage("cHG - Erro de schematic");
                    Bukkit.getConsoleSender().sendMessage("Motivo - Coliseu.schematic");
                    Bukkit.getConsoleSender().sendMessage("");
                }
            }
            // Any exception from spawnBorder is caught and logged so a border failure cannot abort
            // the rest of onEnable.
            try {
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage("cHG - Iniciando Uma Nova Tarefa");
                Bukkit.getConsoleSender().sendMessage("Tarefa - Tentando Spawnar A Borda");
                Bukkit.getConsoleSender().sendMessage("");
                SchematicLoader.spawnBorder(blocks.borderBlocks);
            }
            catch (Exception exc) {
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage("cHG - Erro Ao Concluir");
                Bukkit.getConsoleSender().sendMessage("Tarefa - Tarefa Da Borda");
                Bukkit.getConsoleSender().sendMessage("");
            }
            // Resets the default world to time 0 (morning) once the arena is built.
            Bukkit.getWorlds().get(0).setTime(0L);
        }
        // getCommand returns null for names missing from plugin.yml, so every name bound here must
        // be declared there or enabling fails. Aliases such as youtuber and yt, or cc and chat,
        // each get their own executor instance.
        HG.getInstance().getCommand("forcefeast").setExecutor(new FeastCommand());
        HG.getInstance().getCommand("youtuber").setExecutor(new YoutuberCommand());
        HG.getInstance().getCommand("aplicar").setExecutor(new AplicarCommand());
        // tphere, tpall and tp each receive a separate TeleportCommand, so no instance state is
        // shared between the three commands.
        HG.getInstance().getCommand("tphere").setExecutor(new TeleportCommand());
        HG.getInstance().getCommand("tpall").setExecutor(new TeleportCommand());
        HG.getInstance().getCommand("iniciar").setExecutor(new StartGameCommand());
        HG.getInstance().getCommand("rankup").setExecutor(new RankupCommand());
        HG.getInstance().getCommand("report").setExecutor(new ReportCommand());
        HG.getInstance().getCommand("invsee").setExecutor(new InvseeCommand());
        HG.getInstance().getCommand("status").setExecutor(new StatusCommand());
        HG.getInstance().getCommand("cc").setExecutor(new ChatCommand());
        HG.getInstance().getCommand("sc").setExecutor(new StaffChatCommand());
        HG.getInstance().getCommand("tp").setExecutor(new TeleportCommand());
        HG.getInstance().getCommand("gm").setExecutor(new GameModeCommand());
        // The AdminCommand and TrollCommands executors bound here are different objects from the
        // ones registered as event listeners above. Instance fields are not shared between the
        // command side and the event side.
        HG.getInstance().getCommand("admin").setExecutor(new AdminCommand());
        HG.getInstance().getCommand("coins").setExecutor(new CoinsCommand());
        HG.getInstance().getCommand("yt").setExecutor(new YoutuberCommand());
        HG.getInstance().getCommand("feast").setExecutor(new FeastCompassCommand());
        HG.getInstance().getCommand("invis").setExecutor(new InvisCommand());
        HG.getInstance().getCommand("troll").setExecutor(new TrollCommands());
        HG.getInstance().getCommand("caixa").setExecutor(new CaixaCommand());
        HG.getInstance().getCommand("tempo").setExecutor(new TimeCommand());
        HG.getInstance().getCommand("tell").setExecutor(new TellCommand());
        HG.getInstance().getCommand("msg").setExecutor(new MsgCommand());
        HG.getInstance().getCommand("info").setExecutor(new InfoCommand());
        HG.getInstance().getCommand("kit2").setExecutor(new KitCommand2());
        HG.getInstance().getCommand("chat").setExecutor(new ChatCommand());
        HG.getInstance().getCommand("skit").setExecutor(new StaffInventoryCommand());
        HG.getInstance().getCommand("cage").setExecutor(new CageCommand());
        HG.getInstance().getCommand("vis").setExecutor(new VisCommand());
        HG.getInstance().getCommand("kit").setExecutor(new KitCommand());
        HG.getInstance().getCommand("tag").setExecutor(new TagCommand());
        HG.getInstance().getCommand("fly").setExecutor(new FlyCommand());
        HG.getInstance().getCommand("ip").setExecutor(new IpCommand());
        HG.getInstance().getCommand("login").setExecutor(new LoginCommand());
        HG.getInstance().getCommand("register").setExecutor(new RegisterCommand());
        HG.getInstance().getCommand("fake").setExecutor(new FakeCommand());
        HG.getInstance().getCommand("mudarskin").setExecutor(new SkinChangeCommand());
        // Registering the outgoing BungeeCord channel is required before this plugin can send
        // plugin messages on that channel to the proxy.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        // The stats database is opened only when "Mysql.ativar" is true. It is built from the
        // host, name, user, password and table keys under "Mysql". Otherwise database stays null,
        // and callers must handle that case.
        if (HG.getInstance().getConfig().getBoolean("Mysql.ativar")) {
            this.database = new StatsDatabase("jdbc:mysql://", HG.getInstance().getConfig().getString("Mysql.host"), HG.getInstance().getConfig().getString("Mysql.nome"), HG.getInstance().getConfig().getString("Mysql.usuario"), HG.getInstance().getConfig().getString("Mysql.senha"), HG.getInstance().getConfig().getString("Mysql.tabela"));
            this.database.connect();
        }
        // Kits are loaded and arena blocks spawned and set up last. These steps run even when the
        // second descriptor check skipped the listener and arena block.
        KitManager.getInstance().loadKits();
        ArenaBlocks.spawnBlocks();
        ArenaBlocks.setupBlocks();
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("cHG - Tarefas Acabadas");
        Bukkit.getConsoleSender().sendMessage("cHG - Plugin Abilitado");
        Bukkit.getConsoleSender().sendMessage("");
    }

    // Returns true (and disables the plugin) when the plugin.yml metadata was altered.
    public final boolean verifyLicense() {
        // Each check below can only set op to true. Any single mismatch is enough, and the checks
        // do not short-circuit.
        boolean op = false;
        // The descriptor must list exactly one author, and that author must be the fixed expected
        // name. Adding a second author or replacing the name both trip the check.
        if (HG.getInstance().getDescription().getAuthors().size() > 1) {
            op = true;
        }
        if (!HG.getInstance().getDescription().getAuthors().contains("ExampleDev")) {
            op = true;
        }
        // The description, name and version are compared case-insensitively against fixed strings.
        // For example, a version of "1.0" passes, while "1.1" sets op.
        if (!HG.getInstance().getDescription().getDescription().equalsIgnoreCase("Plugin de HG cHG para os fodas.")) {
            op = true;
        }
        if (!HG.getInstance().getDescription().getName().equalsIgnoreCase("cHG")) {
            op = true;
        }
        if (!HG.getInstance().getDescription().getVersion().equalsIgnoreCase("1.0")) {
            op = true;
        }
        // On a mismatch the notice goes to the console and is broadcast to every online player
        // before the plugin disables itself.
        if (op) {
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.getConsoleSender().sendMessage("cHG - Plugin Desabilitado");
            Bukkit.getConsoleSender().sendMessage("Motivo - Pirataria Detectada");
            Bukkit.getConsoleSender().sendMessage("");
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage("cHG - Plugin Desabilitado");
            Bukkit.broadcastMessage("Motivo - Pirataria Detectada");
            Bukkit.broadcastMessage("");
            // Walks the listed authors, skipping the expected one. Each other name is broadcast,
            // and if a player with exactly that name is online, they also get a direct message.
            Iterator iterator = HG.getInstance().getDescription().getAuthors().iterator();
            while (iterator.hasNext()) {
                String author = (String)iterator.next();
                if (author.equalsIgnoreCase("ExampleDev")) continue;
                Bukkit.broadcastMessage(String.valueOf(author) + " \u00a7c\u00bb \u00a77Sou um bosta por tirar os creditos do ExampleDev.");
                Player p = Bukkit.getPlayer(author);
                if (p == null) continue;
                p.sendMessage("\u00a7c\u00a7lMUDE O NOME/DESCRICAO/VERSAO/AUTHOR DO PLUGIN PARA O NORMAL FDP");
            }
            // Disabling happens inside the check, so callers only need the returned flag to decide
            // whether to stop.
            Bukkit.getPluginManager().disablePlugin(this.plugin);
        }
        return op;
    }

    /**
     * Returns null before onEnable has run; classes that call this from static initializers or
     * onLoad would get null.
     */
    public static HG getInstance() {
        return instance;
    }

    /**
     * Reflects the "Double-Kit" value as read during onEnable.
     */
    public final boolean isDoubleKit() {
        return this.doubleKit;
    }

    /**
     * Returns the FileConfiguration captured in onEnable. If reloadConfig is called later,
     * getConfig returns a new object, and this reference does not follow it.
     */
    public final FileConfiguration getSettings() {
        return this.config;
    }

    /**
     * Binds the same command names to the same executor types as the block in onEnable. Every name
     * must exist in plugin.yml, or getCommand returns null.
     */
    private void registerCommands() {
        this.getCommand("forcefeast").setExecutor(new FeastCommand());
        this.getCommand("youtuber").setExecutor(new YoutuberCommand());
        this.getCommand("aplicar").setExecutor(new AplicarCommand());
        this.getCommand("tphere").setExecutor(new TeleportCommand());
        this.getCommand("tpall").setExecutor(new TeleportCommand());
        this.getCommand("iniciar").setExecutor(new StartGameCommand());
        this.getCommand("rankup").setExecutor(new RankupCommand());
        this.getCommand("report").setExecutor(new ReportCommand());
        this.getCommand("invsee").setExecutor(new InvseeCommand());
        this.getCommand("status").setExecutor(new StatusCommand());
        this.getCommand("cc").setExecutor(new ChatCommand());
        this.getCommand("sc").setExecutor(new StaffChatCommand());
        this.getCommand("tp").setExecutor(new TeleportCommand());
        this.getCommand("gm").setExecutor(new GameModeCommand());
        this.getCommand("admin").setExecutor(new AdminCommand());
        this.getCommand("coins").setExecutor(new CoinsCommand());
        this.getCommand("yt").setExecutor(new YoutuberCommand());
        this.getCommand("feast").setExecutor(new FeastCompassCommand());
        this.getCommand("invis").setExecutor(new InvisCommand());
        this.getCommand("troll").setExecutor(new TrollCommands());
        this.getCommand("caixa").setExecutor(new CaixaCommand());
        this.getCommand("tempo").setExecutor(new TimeCommand());
        this.getCommand("tell").setExecutor(new TellCommand());
        this.getCommand("msg").setExecutor(new MsgCommand());
        this.getCommand("info").setExecutor(new InfoCommand());
        this.getCommand("kit2").setExecutor(new KitCommand2());
        this.getCommand("chat").setExecutor(new ChatCommand());
        this.getCommand("skit").setExecutor(new StaffInventoryCommand());
        this.getCommand("cage").setExecutor(new CageCommand());
        this.getCommand("vis").setExecutor(new VisCommand());
        this.getCommand("kit").setExecutor(new KitCommand());
        this.getCommand("tag").setExecutor(new TagCommand());
        this.getCommand("fly").setExecutor(new FlyCommand());
        this.getCommand("ip").setExecutor(new IpCommand());
        this.getCommand("login").setExecutor(new LoginCommand());
        this.getCommand("register").setExecutor(new RegisterCommand());
        this.getCommand("fake").setExecutor(new FakeCommand());
        this.getCommand("mudarskin").setExecutor(new SkinChangeCommand());
    }

    /**
     * Registers each kit and ability listener once against this plugin. Calling the method again
     * would register duplicate handlers and start a second timer.
     */
    public final void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new PerkListener(), this);
        Bukkit.getPluginManager().registerEvents(new GrapplerListener(), this);
        Bukkit.getPluginManager().registerEvents(new SnailSpecialistListener(), this);
        Bukkit.getPluginManager().registerEvents(new VikingPoseidonListener(), this);
        Bukkit.getPluginManager().registerEvents(new AnchorListener(), this);
        Bukkit.getPluginManager().registerEvents(new FlightPerk(), this);
        Bukkit.getPluginManager().registerEvents(new AbilityListener(), this);
        Bukkit.getPluginManager().registerEvents(new FiremanFishermanListener(), this);
        Bukkit.getPluginManager().registerEvents(new KitEffectListener(), this);
        Bukkit.getPluginManager().registerEvents(new FlashBlinkListener(), this);
        Bukkit.getPluginManager().registerEvents(new VacuumTankKitListener(), this);
        Bukkit.getPluginManager().registerEvents(new ThorViperKitListener(), this);
        Bukkit.getPluginManager().registerEvents(new MonkHulkListener(), this);
        Bukkit.getPluginManager().registerEvents(new GladiatorArena(), this);
        Bukkit.getPluginManager().registerEvents(new CultivatorListener(), this);
        Bukkit.getPluginManager().registerEvents(new WormKitListener(), this);
        Bukkit.getPluginManager().registerEvents(new MiscKitListener(), this);
        Bukkit.getPluginManager().registerEvents(new TowerKitListener(), this);
        Bukkit.getPluginManager().registerEvents(new PickpocketListener(), this);
        Bukkit.getPluginManager().registerEvents(new DemomanListener(), this);
        // Runs TimerTask with no initial delay and then every 20 ticks, which is once per second
        // at the server's normal 20 ticks per second.
        new TimerTask().runTaskTimer(this, 0L, 20L);
    }

    static {
        // Runs when the class is loaded, before the constructor, so colorCodes and awaitingLogin
        // are non-null even before onEnable.
        colorCodes = new String[]{"\u00a70", "\u00a71", "\u00a72", "\u00a73", "\u00a74", "\u00a75", "\u00a76", "\u00a77", "\u00a78", "\u00a79", "\u00a7a", "\u00a7b", "\u00a7c", "\u00a7d", "\u00a7e", "\u00a7f", "\u00a7k", "\u00a7l", "\u00a7m", "\u00a7n", "\u00a7o", "\u00a7r"};
        awaitingLogin = new ArrayList<String>();
    }
}
