/*
 * Runs the pre-game lobby of a Bukkit hunger-games plugin and reacts to player, block, entity and
 * server events. Most handlers do their work only while HG.state is COMECANDO. In that state they
 * send joining and respawning players to the configured spawn and cancel world changes. Named
 * lobby items open kit menus, crates and a training area, and clicks in those menus become "kit"
 * or "kit2" commands. Of the 21 handlers, 15 first call HG.getInstance().verifyLicense() and do
 * nothing more when it returns true. Shared state lives in HG's static fields, in the LobbyManager
 * and KitManager singletons, and in this instance's chat cooldown list.
 */
package me.chg.hg.listeners;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.commands.TagCommand;
import me.chg.hg.display.ChatBuilder;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.ItemGiver;
import me.chg.hg.display.PlayerStats;
import me.chg.hg.display.ScoreboardMessage;
import me.chg.hg.time.GameManager;

import net.minecraft.util.com.google.common.collect.Lists;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Only recentChatters is per-instance state; every other handler works through static singletons.
 * ChatCooldownTask receives this listener in its constructor, so chat throttling depends on the
 * same instance that is registered for events.
 */
public final class LobbyListener
implements Listener {
    // Chat events come on their own threads and ChatCooldownTask on the main one.
    List<String> recentChatters = Collections.synchronizedList(Lists.newArrayList());
    /**
     * Array order is the priority order for the loop in onPlayerJoin. For example, a player
     * holding both chg.tag.mod (index 2) and chg.tag.vip (index 11) gets "mod", because the loop
     * breaks at the first tag found.
     */
    private String[] rankTags = new String[]{"dono", "admin", "mod", "dev", "trial", "builder", "ytplus", "yt", "youtuber", "pro", "spro", "vip", "mvp", "normal", "default"};

    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The default join message is cleared before the verifyLicense check, so when that check
        // returns true the player joins with no message and none of the setup below.
        event.setJoinMessage(null);
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        event.setJoinMessage(player.getDisplayName() + "\u00a7b entrou no torneio");
        // Potion effects and a non-survival game mode are reset on every join, whatever the game
        // state, before any lobby-only logic.
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
        if (player.getGameMode() != GameMode.SURVIVAL) {
            player.setGameMode(GameMode.SURVIVAL);
        }
        if (player.getName().equalsIgnoreCase("ExampleMaker")) {
            player.sendMessage("\u00a77Este servidor usa seu plugin (\u00a7ccHG\u00a77)");
        }
        // Titles and tab texts come from the config keys TituloC, TituloB, TabC and TabB. "&" is
        // turned into the section-sign colour code and {prefix} and {player} are filled in. The
        // tab strings also turn a literal backslash-n into a real line break.
        ScoreboardMessage.sendTitle(player, HG.getInstance().getConfig().getString("TituloC").replace("&", "\u00a7").replace("{prefix}", HG.prefix).replace("{player}", player.getName()));
        ScoreboardMessage.sendSubtitle(player, HG.getInstance().getConfig().getString("TituloB").replace("&", "\u00a7").replace("{prefix}", HG.prefix).replace("{player}", player.getName()));
        ScoreboardMessage.sendTabHeader(player, HG.getInstance().getConfig().getString("TabC").replace("&", "\u00a7").replace("\\n", "\n").replace("{prefix}", HG.prefix), HG.getInstance().getConfig().getString("TabB").replace("&", "\u00a7").replace("\\n", "\n").replace("{prefix}", HG.prefix));
        // The first tag the player has permission for wins
        for (String tag : this.rankTags) {
            if (!player.hasPermission("chg.tag." + tag)) continue;
            TagCommand.applyTag(player, tag);
            break;
        }
        player.setExp(0.0f);
        player.setFoodLevel(20);
        player.setLevel(0);
        // A joining player without chg.staff gets every online player that LobbyManager.isReady
        // reports hidden from them. Players holding chg.staff see everyone.
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (LobbyManager.getInstance().isReady(online) && !player.hasPermission("chg.staff")) {
                player.hidePlayer(online);
            }
        }
        // Everything after this applies only in the COMECANDO state. A player joining in another
        // state gets only the reset steps above.
        if (HG.state != GameState.COMECANDO) {
            return;
        }
        // The isPlayer guard keeps a player from being added twice to LobbyManager.
        if (!LobbyManager.getInstance().isPlayer(player)) {
            LobbyManager.getInstance().addPlayer(player);
        }
        // The rank is set back to "BRZ V" on every lobby join.
        PlayerStats.setRank(player, "BRZ V");
        // The spawn point is built in the player's current world from Spawn.x, Spawn.y and
        // Spawn.z, with yaw and pitch left at zero. The same three keys are read again in
        // onPlayerMove and onPlayerRespawn.
        double spawnX = HG.getInstance().getConfig().getDouble("Spawn.x");
        double spawnY = HG.getInstance().getConfig().getDouble("Spawn.y");
        double spawnZ = HG.getInstance().getConfig().getDouble("Spawn.z");
        player.teleport(new Location(player.getWorld(), spawnX, spawnY, spawnZ));
        // A player is told to register only when they are not in HG.awaitingLogin and have no stored
        // password under auth.<lowercase name>.senha. Every other player is told to log in.
        if (!HG.awaitingLogin.contains(player.getName()) && ConfigManager.getInstance().loginConfig.get("auth." + player.getName().toLowerCase() + ".senha") == null) {
            ChatBuilder.sendTitle(player, HG.prefix);
            ChatBuilder.sendSubtitle(player, "\u00a7fUtilize /register <senha>");
            player.sendMessage("\u00a7eUtilize /register <senha>");
        } else {
            ChatBuilder.sendTitle(player, HG.prefix);
            ChatBuilder.sendSubtitle(player, "\u00a7fUtilize /login <senha>");
            player.sendMessage("\u00a7eUtilize /login <senha>");
        }
        // Kits are reset to "Nenhum" on join. The secondary slot is reset only when double kits
        // are enabled, and LobbyManager.setupLobby runs after both resets.
        KitManager.getInstance().setPrimaryKit(player, "Nenhum");
        if (HG.getInstance().isDoubleKit()) {
            KitManager.getInstance().setSecondaryKit(player, "Nenhum");
        }
        LobbyManager.setupLobby(player);
    }

    @EventHandler
    private static void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        event.setQuitMessage(player.getDisplayName() + "\u00a7b saiu do torneio");
        if (HG.state != GameState.COMECANDO) {
            return;
        }
        if (LobbyManager.getInstance().isPlayer(player)) {
            LobbyManager.getInstance().removePlayer(player);
        }
        if (LobbyManager.getInstance().isTraining(player)) {
            LobbyManager.getInstance().removeTrainingPlayer(player);
            // The quit reward goes only to the player who last hit the quitter. Each
            // reward is 16 bowls plus 16 of each mushroom, and the kill is recorded in
            // PlayerStats. The death handler gives the same items but records no kill.
            if (player.getKiller() != null) {
                Player killer = player.getKiller();
                if (killer != null) {
                    killer.getInventory().addItem(new ItemStack(Material.BOWL, 16));
                    killer.getInventory().addItem(new ItemStack(Material.RED_MUSHROOM, 16));
                    killer.getInventory().addItem(new ItemStack(Material.BROWN_MUSHROOM, 16));
                    killer.updateInventory();
                    PlayerStats.addKill(killer);
                    killer.sendMessage(HG.prefix + " \u00a77Voc\u00ea matou o \u00a7c" + player.getName());
                }
            }
        }
    }

    @EventHandler
    private void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Percent signs are stripped because the message text is later written straight into the
        // chat format string, where a "%" would be read as a format specifier.
        String message = event.getMessage().replace("%", "");
        // Chat from a player that LobbyManager reports alive goes only to holders of chg.staff.
        // The event is then cancelled so the normal broadcast never happens.
        if (LobbyManager.getInstance().isAlive(player)) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (!online.hasPermission("chg.staff")) continue;
                // Messages longer than one character are recased: the first letter is uppercased
                // and the rest lowercased, so "hELLO There" becomes "Hello there". A one-character
                // or empty message is sent as typed, which also keeps substring(0, 1) from running
                // on an empty string.
                if (message.length() > 1) {
                    online.sendMessage("\u00a77[\u00a7c\u00a7lSTAFF\u00a77] " + player.getDisplayName() + " \u00a76\u00bb \u00a77 " + message.substring(0, 1).toUpperCase() + message.substring(1).toLowerCase());
                    continue;
                }
                online.sendMessage("\u00a77[\u00a7c\u00a7lSTAFF\u00a77] " + player.getDisplayName() + " \u00a76\u00bb \u00a77 " + message);
            }
            event.setCancelled(true);
            return;
        }
        // Chat is closed to everyone but holders of chg.staff until the plugin's ready flag is set.
        if (!HG.getInstance().ready && !player.hasPermission("chg.staff")) {
            player.sendMessage(HG.prefix + " \u00a7cO chat est\u00e1 desativado.");
            event.setCancelled(true);
            return;
        }
        // Players without chg.cmd.chat are rate limited. Their name is held in recentChatters and
        // ChatCooldownTask is scheduled 80 ticks later (about four seconds at 20 ticks per
        // second), so a second message inside that window is cancelled.
        if (!player.hasPermission("chg.cmd.chat")) {
            // A name still in recentChatters means the cooldown task has not yet run for this
            // player's last message. The new message is refused and the list is left unchanged.
            if (this.recentChatters.contains(player.getName())) {
                player.sendMessage(HG.prefix + " \u00a77Fale mais devagar");
                event.setCancelled(true);
                return;
            }
            this.recentChatters.add(player.getName());
            new ChatCooldownTask(this, player).runTaskLater(HG.getInstance(), 80L);
        }
        // The whole line, message included, becomes the format, so Bukkit's default "<name>
        // message" layout is replaced. It uses the same recasing rule as the staff channel above.
        if (message.length() > 1) {
            event.setFormat(player.getDisplayName() + " \u00a7c\u00bb \u00a77" + message.substring(0, 1).toUpperCase() + message.substring(1).toLowerCase());
            return;
        }
        event.setFormat(player.getDisplayName() + " \u00a7c\u00bb \u00a77" + message);
    }

    @EventHandler
    private static void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // This runs on every move event. With the Coliseu option on, a lobby player whose Y falls
        // below 120 is sent back to spawn, and their fall distance is cleared so the drop before
        // the teleport is not counted as a fall.
        if (HG.state == GameState.COMECANDO && player.getLocation().getY() < 120.0 && HG.getInstance().getConfig().getBoolean("Coliseu")) {
            double spawnX = HG.getInstance().getConfig().getDouble("Spawn.x");
            double spawnY = HG.getInstance().getConfig().getDouble("Spawn.y");
            double spawnZ = HG.getInstance().getConfig().getDouble("Spawn.z");
            player.teleport(new Location(player.getWorld(), spawnX, spawnY, spawnZ));
            player.setFallDistance(0.0f);
        }
    }

    @EventHandler
    private static void onServerListPing(ServerListPingEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state != GameState.COMECANDO) {
            return;
        }
        // While the lobby waits, the server list MOTD shows the countdown from
        // GameManager.getTimeLeft, formatted by GameManager.formatTime. In any other state the
        // default MOTD stays.
        event.setMotd(HG.prefix + " \u00a77Torneio aguardando jogadores.\n\u00a77Iniciando em: \u00a7e" + GameManager.formatTime(GameManager.getTimeLeft()));
    }

    @EventHandler
    private static void onPlayerDropItem(PlayerDropItemEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        Player player = event.getPlayer();
        if (HG.state == GameState.COMECANDO) {
            // In the lobby, training players may drop anything except their stone sword. Every
            // other lobby drop is cancelled, and updateInventory resyncs the client so the item
            // reappears in its slot.
            if (LobbyManager.getInstance().isTraining(player) && event.getItemDrop().getItemStack().getType() != Material.STONE_SWORD) {
                player.updateInventory();
                return;
            }
            event.setCancelled(true);
            player.updateInventory();
        }
    }

    @EventHandler
    private static void onItemSpawn(ItemSpawnEvent event) {
        // Every item entity spawn is cancelled in the lobby, with no verifyLicense check and no
        // exception for training players.
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getItemInHand();
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            // Every lobby interaction is cancelled first, so held items are never used or placed
            // normally. Only the named items below trigger an action, and their names are compared
            // ignoring case.
            event.setCancelled(true);
            if (!item.hasItemMeta() || item == null || event.getAction() == Action.PHYSICAL) {
                return;
            }
            // The daily crate works in two steps. A storage minecart opens the crate and is turned
            // into a plain minecart, and the next branch treats a minecart with the same name as
            // "already used".
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cCaixa Diaria \u00a77(Clique)") && item.getType() == Material.STORAGE_MINECART) {
                LobbyManager.openDailyCrate(player);
                item.setType(Material.MINECART);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cCaixa Diaria \u00a77(Clique)") && item.getType() == Material.MINECART) {
                player.sendMessage(HG.prefix + " \u00a77Voc\u00ea j\u00e1 usou sua caixa");
                return;
            }
            // The kit crate and the daily kit are both used up by clearing the hand. They differ
            // only in the flag passed to giveRandomKit: false for the crate, true for the daily
            // kit.
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cCaixa De Kit \u00a77(Clique)")) {
                KitManager.getInstance().giveRandomKit(player, false);
                player.setItemInHand(null);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cKit Diario \u00a77(Clique)")) {
                KitManager.getInstance().giveRandomKit(player, true);
                player.setItemInHand(null);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cKit 1 \u00a77(Clique)")) {
                LobbyManager.openKitsPage1(player);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cKit 2 \u00a77(Clique)")) {
                LobbyManager.openKitsPage2(player);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cAquecimento \u00a77(Clique)")) {
                LobbyManager.setupTraining(player);
                return;
            }
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7aItem da Partida \u00a77(Clique)")) {
                ItemGiver.giveRandomItem(player);
                return;
            }
            // The shop item runs the player's /buy command only when HG reports Buycraft present.
            // Otherwise the player only gets a notice.
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cLoja \u00a77(Clique)")) {
                if (HG.getInstance().buycraftPresent) {
                    player.performCommand("buy");
                    return;
                }
                player.sendMessage(HG.prefix + " \u00a77Buycraft n\u00e3o detectado");
                return;
            }
        }
    }

    @EventHandler
    private static void onInventoryClick(InventoryClickEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player player = (Player)event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        // Training players cannot move their stone sword in the lobby. This check does not return,
        // so the menu checks below still run.
        if (currentItem != null && LobbyManager.getInstance().isTraining(player) && HG.state == GameState.COMECANDO && currentItem.getType() == Material.STONE_SWORD) {
            event.setCancelled(true);
        }
        // The menu is recognised by its exact title. Any click on a non-air item (type id 0 is
        // air) is cancelled so menu items can't be taken.
        if (currentItem != null && event.getInventory().getTitle().equalsIgnoreCase("\u00a7nKits1 \u00a77(\u00a7a1\u00a77)") && currentItem.getTypeId() != 0) {
            event.setCancelled(true);
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals("\u00a7aProxima pagina")) {
                player.closeInventory();
                // Second page of the first kit menu
                if (!HG.getInstance().verifyLicense()) {
                    // Builds page 2 of the first kit menu, 45 slots (five rows of nine). Slots 0
                    // to 8 and 36 to 44 are the border rows, with "Ultima pagina" in slot 0 and
                    // "Proxima pagina" in slot 8. In Bukkit 1.7/1.8 data values, INK_SACK damage
                    // 10 is lime dye, 8 is gray dye, and SKULL_ITEM damage 3 is a player head,
                    // which SkullMeta.setOwner needs.
                    Inventory inventory = Bukkit.createInventory(player, 45, "\u00a7nKits1 \u00a77(\u00a7a2\u00a77)");
                    ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE);
                    ItemMeta glassMeta = glass.getItemMeta();
                    glassMeta.setDisplayName("\u00a77(\u00a7a\u00a7o\u00a7k||\u00a77)");
                    glass.setItemMeta(glassMeta);
                    ItemStack fence = new ItemStack(Material.IRON_FENCE);
                    ItemMeta fenceMeta = fence.getItemMeta();
                    fenceMeta.setDisplayName("\u00a77(\u00a7a\u00a7o\u00a7k||\u00a77)");
                    fence.setItemMeta(fenceMeta);
                    ItemStack previousPage = new ItemStack(Material.INK_SACK, 1, (short)10);
                    ItemMeta previousPageMeta = previousPage.getItemMeta();
                    previousPageMeta.setDisplayName("\u00a7cUltima pagina");
                    previousPage.setItemMeta(previousPageMeta);
                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
                    SkullMeta skullMeta = (SkullMeta)skull.getItemMeta();
                    skullMeta.setOwner(player.getName());
                    skullMeta.setDisplayName("\u00a76Seus Kits");
                    skull.setItemMeta(skullMeta);
                    ItemStack nextPage = new ItemStack(Material.INK_SACK, 1, (short)8);
                    ItemMeta nextPageMeta = nextPage.getItemMeta();
                    nextPageMeta.setDisplayName("\u00a7aProxima pagina");
                    nextPage.setItemMeta(nextPageMeta);
                    inventory.setItem(1, glass);
                    inventory.setItem(0, previousPage);
                    inventory.setItem(8, nextPage);
                    inventory.setItem(7, glass);
                    inventory.setItem(2, glass);
                    inventory.setItem(3, glass);
                    inventory.setItem(4, glass);
                    inventory.setItem(5, glass);
                    inventory.setItem(6, glass);
                    inventory.setItem(36, glass);
                    inventory.setItem(37, glass);
                    inventory.setItem(38, glass);
                    inventory.setItem(39, glass);
                    inventory.setItem(40, glass);
                    inventory.setItem(41, glass);
                    inventory.setItem(42, glass);
                    inventory.setItem(43, glass);
                    inventory.setItem(44, glass);
                    // addItem fills the first empty slots, so the seven kit items land in slots 9
                    // to 15, right after the top border row.
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.cultivator", Material.SEEDS, "\u00a7cKit: \u00a7aCultivator", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Plante e colha itens facilmente", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.worm", Material.DIRT, "\u00a7cKit: \u00a7aWorm", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Seja o deus da terra! Pegue terra rapidamente", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.kangaroo", Material.FIREWORK, "\u00a7cKit: \u00a7aKangaroo", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Seja um verdadeiro kanguru", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.tower", Material.DIAMOND_BOOTS, "\u00a7cKit: \u00a7aTower", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Este kit junta o Worm e o Stomper", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.pickpocket", Material.BLAZE_ROD, "\u00a7cKit: \u00a7aPickPocket", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Roube os itens dos outros players", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.demoman", Material.STONE_PLATE, "\u00a7cKit: \u00a7aDemoman", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Fa\u00e7a uma trap e exploda todos", "", "--------------------")));
                    inventory.addItem(LobbyManager.createKitItem(player, "chg.kit.archer", Material.BOW, "\u00a7cKit: \u00a7aArcher", Arrays.asList("--------------------", "", "\u00a76Habilidade:", "\u00a77Seja um verdadeiro arqueiro", "", "--------------------")));
                    // The contents array is a snapshot, so each null in it leads to one fill of
                    // the current first empty slot. Worked count: 18 border slots plus 7 kits
                    // leaves 20 nulls, so slots 16 to 35 get glass and the menu ends with no empty
                    // slot.
                    ItemStack[] contents = inventory.getContents();
                    for (int i = 0; i < contents.length; i++) {
                        if (contents[i] == null) {
                            inventory.setItem(inventory.firstEmpty(), glass);
                        }
                    }
                    player.openInventory(inventory);
                }
            }
            // The && chain stops at the first kit name that matches the clicked item, so at most
            // one "kit" command runs per click. Names are compared ignoring case, so the menu's
            // "PickPocket" matches "Pickpocket" here. Navigation items match no kit and fall
            // through harmlessly.
            if (!handleKitClick(player, currentItem, "Achilles", false)
                    && !handleKitClick(player, currentItem, "Anchor", false)
                    && !handleKitClick(player, currentItem, "Fireman", false)
                    && !handleKitClick(player, currentItem, "Fisherman", false)
                    && !handleKitClick(player, currentItem, "Flash", false)
                    && !handleKitClick(player, currentItem, "Blink", false)
                    && !handleKitClick(player, currentItem, "Launcher", false)
                    && !handleKitClick(player, currentItem, "Grappler", false)
                    && !handleKitClick(player, currentItem, "Lumberjack", false)
                    && !handleKitClick(player, currentItem, "Endermage", false)
                    && !handleKitClick(player, currentItem, "Madman", false)
                    && !handleKitClick(player, currentItem, "Ninja", false)
                    && !handleKitClick(player, currentItem, "Phantom", false)
                    && !handleKitClick(player, currentItem, "Stomper", false)
                    && !handleKitClick(player, currentItem, "Deshfire", false)
                    && !handleKitClick(player, currentItem, "Sonic", false)
                    && !handleKitClick(player, currentItem, "Gladiator", false)
                    && !handleKitClick(player, currentItem, "Specialist", false)
                    && !handleKitClick(player, currentItem, "Snail", false)
                    && !handleKitClick(player, currentItem, "Poseidon", false)
                    && !handleKitClick(player, currentItem, "Viking", false)
                    && !handleKitClick(player, currentItem, "Vacuum", false)
                    && !handleKitClick(player, currentItem, "Tank", false)
                    && !handleKitClick(player, currentItem, "Viper", false)
                    && !handleKitClick(player, currentItem, "Thor", false)
                    && !handleKitClick(player, currentItem, "Hulk", false)
                    && !handleKitClick(player, currentItem, "Monk", false)
                    && !handleKitClick(player, currentItem, "Cultivator", false)
                    && !handleKitClick(player, currentItem, "Worm", false)
                    && !handleKitClick(player, currentItem, "Kangaroo", false)
                    && !handleKitClick(player, currentItem, "Tower", false)
                    && !handleKitClick(player, currentItem, "Pickpocket", false)
                    && !handleKitClick(player, currentItem, "Demoman", false)) {
                handleKitClick(player, currentItem, "Archer", false);
            }
        }
        // This block mirrors the first kit menu for the second kit slot. Its matches run "kit2"
        // instead of "kit", and "Proxima pagina" opens LobbyManager.openKitsPage2Second instead of
        // building a page here.
        if (currentItem != null && event.getInventory().getTitle().equalsIgnoreCase("\u00a7nKits2 \u00a77(\u00a7a1\u00a77)") && currentItem.getTypeId() != 0) {
            event.setCancelled(true);
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals("\u00a7aProxima pagina")) {
                player.closeInventory();
                LobbyManager.openKitsPage2Second(player);
            }
            if (!handleKitClick(player, currentItem, "Achilles", true)
                    && !handleKitClick(player, currentItem, "Anchor", true)
                    && !handleKitClick(player, currentItem, "Fireman", true)
                    && !handleKitClick(player, currentItem, "Fisherman", true)
                    && !handleKitClick(player, currentItem, "Flash", true)
                    && !handleKitClick(player, currentItem, "Blink", true)
                    && !handleKitClick(player, currentItem, "Launcher", true)
                    && !handleKitClick(player, currentItem, "Grappler", true)
                    && !handleKitClick(player, currentItem, "Lumberjack", true)
                    && !handleKitClick(player, currentItem, "Endermage", true)
                    && !handleKitClick(player, currentItem, "Madman", true)
                    && !handleKitClick(player, currentItem, "Ninja", true)
                    && !handleKitClick(player, currentItem, "Phantom", true)
                    && !handleKitClick(player, currentItem, "Stomper", true)
                    && !handleKitClick(player, currentItem, "Deshfire", true)
                    && !handleKitClick(player, currentItem, "Sonic", true)
                    && !handleKitClick(player, currentItem, "Gladiator", true)
                    && !handleKitClick(player, currentItem, "Specialist", true)
                    && !handleKitClick(player, currentItem, "Snail", true)
                    && !handleKitClick(player, currentItem, "Poseidon", true)
                    && !handleKitClick(player, currentItem, "Viking", true)
                    && !handleKitClick(player, currentItem, "Vacuum", true)
                    && !handleKitClick(player, currentItem, "Tank", true)
                    && !handleKitClick(player, currentItem, "Viper", true)
                    && !handleKitClick(player, currentItem, "Thor", true)
                    && !handleKitClick(player, currentItem, "Hulk", true)
                    && !handleKitClick(player, currentItem, "Monk", true)
                    && !handleKitClick(player, currentItem, "Cultivator", true)
                    && !handleKitClick(player, currentItem, "Worm", true)
                    && !handleKitClick(player, currentItem, "Kangaroo", true)
                    && !handleKitClick(player, currentItem, "Tower", true)
                    && !handleKitClick(player, currentItem, "Pickpocket", true)
                    && !handleKitClick(player, currentItem, "Demoman", true)) {
                handleKitClick(player, currentItem, "Archer", true);
            }
        }
        // Page 2 of the first menu only checks the seven kits placed on it. "Ultima pagina"
        // reopens page 1 through LobbyManager.openKitsPage1.
        if (currentItem != null && event.getInventory().getTitle().equalsIgnoreCase("\u00a7nKits1 \u00a77(\u00a7a2\u00a77)") && currentItem.getTypeId() != 0) {
            event.setCancelled(true);
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals("\u00a7cUltima pagina")) {
                player.closeInventory();
                LobbyManager.openKitsPage1(player);
            }
            if (!handleKitClick(player, currentItem, "Cultivator", false)
                    && !handleKitClick(player, currentItem, "Worm", false)
                    && !handleKitClick(player, currentItem, "Kangaroo", false)
                    && !handleKitClick(player, currentItem, "Tower", false)
                    && !handleKitClick(player, currentItem, "Pickpocket", false)
                    && !handleKitClick(player, currentItem, "Demoman", false)) {
                handleKitClick(player, currentItem, "Archer", false);
            }
        }
        // Page 2 of the second-kit menu follows the same pattern, with "kit2" commands and a back
        // button to openKitsPage2.
        if (currentItem != null && event.getInventory().getTitle().equalsIgnoreCase("\u00a7nKits2 \u00a77(\u00a7a2\u00a77)") && currentItem.getTypeId() != 0) {
            event.setCancelled(true);
            if (event.getCurrentItem().getItemMeta().getDisplayName().equals("\u00a7cUltima pagina")) {
                player.closeInventory();
                LobbyManager.openKitsPage2(player);
            }
            if (!handleKitClick(player, currentItem, "Cultivator", true)
                    && !handleKitClick(player, currentItem, "Worm", true)
                    && !handleKitClick(player, currentItem, "Kangaroo", true)
                    && !handleKitClick(player, currentItem, "Tower", true)
                    && !handleKitClick(player, currentItem, "Pickpocket", true)
                    && !handleKitClick(player, currentItem, "Demoman", true)) {
                handleKitClick(player, currentItem, "Archer", true);
            }
        }
        // The daily crate and status menus are display-only, so every click on an item in them is
        // cancelled.
        if (currentItem != null && event.getInventory().getTitle().equals("\u00a7aCaixa diaria")) {
            event.setCancelled(true);
        }
        if (currentItem != null && event.getInventory().getTitle().equals("\u00a7cStatus")) {
            event.setCancelled(true);
        }
    }

    /**
     * Returns true and runs the command when the item's display name equals "§cKit: §a" followed
     * by the kit name, ignoring case. For example, "Archer" matches "§cKit: §aArcher". secondKit
     * only picks the command: "kit <name>" or "kit2 <name>". The inventory is closed after a
     * match, and items without meta never match.
     */
    private static boolean handleKitClick(Player player, ItemStack item, String kit, boolean secondKit) {
        if (!secondKit) {
            if (item.hasItemMeta() && item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cKit: \u00a7a" + kit)) {
                player.performCommand("kit " + kit);
                player.closeInventory();
                return true;
            }
        } else if (item.hasItemMeta() && item.getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cKit: \u00a7a" + kit)) {
            player.performCommand("kit2 " + kit);
            player.closeInventory();
            return true;
        }
        return false;
    }

    @EventHandler
    private static void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (HG.state == GameState.COMECANDO) {
            // A RespawnTask is scheduled one tick after every lobby death, whether or not the
            // player was training.
            new RespawnTask(player).runTaskLater(HG.getInstance(), 1L);
            if (LobbyManager.getInstance().isTraining(player)) {
                // A training death rewards the killer only when the killer is also in training.
                // Unlike the quit handler, it sends the same items without recording a kill.
                if (player.getKiller() instanceof Player) {
                    Player killer = player.getKiller();
                    if (LobbyManager.getInstance().isTraining(killer)) {
                        killer.getInventory().addItem(new ItemStack(Material.BOWL, 16));
                        killer.getInventory().addItem(new ItemStack(Material.RED_MUSHROOM, 16));
                        killer.getInventory().addItem(new ItemStack(Material.BROWN_MUSHROOM, 16));
                        killer.updateInventory();
                        killer.sendMessage(HG.prefix + " \u00a77Voc\u00ea matou o \u00a7c" + player.getName());
                    }
                }
                // The dead player leaves training and loses their inventory and armour, so their
                // warm-up gear is not there when they respawn.
                LobbyManager.getInstance().removeTrainingPlayer(player);
                player.getInventory().clear();
                player.getInventory().setArmorContents(null);
                player.updateInventory();
            }
        }
    }

    @EventHandler
    private static void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        if (HG.state == GameState.COMECANDO) {
            double spawnX = HG.getInstance().getConfig().getDouble("Spawn.x");
            double spawnY = HG.getInstance().getConfig().getDouble("Spawn.y");
            double spawnZ = HG.getInstance().getConfig().getDouble("Spawn.z");
            // LobbyManager.setupLobby runs for the respawning player before the respawn point is
            // set to the same spawn coordinates used on join.
            LobbyManager.setupLobby(player);
            event.setRespawnLocation(new Location(player.getWorld(), spawnX, spawnY, spawnZ));
        }
    }

    @EventHandler
    private static void onBlockBreak(BlockBreakEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        Block block = event.getBlock();
        // Blocks in ArenaBlocks.protectedBlocks can never be broken, in any state. In the lobby
        // every block break is cancelled.
        if (ArenaBlocks.getInstance().protectedBlocks.contains(block)) {
            event.setCancelled(true);
        }
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onBlockPlace(BlockPlaceEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onBlockBurn(BlockBurnEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onLeavesDecay(LeavesDecayEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // In the lobby there is no verifyLicense check here. A player hitting a non-player and a
        // non-player hitting a player are both cancelled, while damage between two non-players is
        // left alone.
        if (!(event.getEntity() instanceof Player) && HG.state == GameState.COMECANDO && event.getDamager() instanceof Player) {
            event.setCancelled(true);
        }
        if (!(event.getDamager() instanceof Player) && HG.state == GameState.COMECANDO && event.getEntity() instanceof Player) {
            event.setCancelled(true);
        }
        if (HG.state == GameState.COMECANDO && event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            Player victim = (Player)event.getEntity();
            Player damager = (Player)event.getDamager();
            // Player-versus-player damage in the lobby is allowed only when both the victim and
            // the damager are in training.
            if (!LobbyManager.getInstance().isTraining(victim) || !LobbyManager.getInstance().isTraining(damager)) {
                event.setCancelled(true);
            }
            if (event.isCancelled()) return;
            // After an allowed training hit, a damager holding a stone sword, which wears with the
            // hit, has its durability set back to 1. This keeps the sword from wearing down over a
            // long warm-up.
            if (damager.getItemInHand().getType() != Material.STONE_SWORD) return;
            damager.getItemInHand().setDurability((short)1);
            damager.updateInventory();
        }
    }

    @EventHandler
    private static void onEntityDamage(EntityDamageEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        // In the lobby, damage with any cause other than ENTITY_ATTACK is cancelled, so falls,
        // fire, drowning and similar damage never reach lobby players. Melee hits are then
        // filtered by onEntityDamageByEntity.
        if (HG.state == GameState.COMECANDO && event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onEntityExplode(EntityExplodeEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    private static void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        if (HG.state == GameState.COMECANDO) {
            // Food level changes are cancelled in the lobby, so hunger stays where onPlayerJoin
            // set it (20).
            event.setCancelled(true);
            event.setFoodLevel(20);
        }
    }

    @EventHandler
    private static void onWeatherChange(WeatherChangeEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        // Weather changes are cancelled in every game state, not just the lobby.
        event.setCancelled(true);
    }

    @EventHandler
    private static void onCreatureSpawn(CreatureSpawnEvent event) {
        if (HG.getInstance().verifyLicense()) {
            return;
        }
        // Creatures may spawn only in the JOGO state. In the lobby and any other state, every
        // spawn is cancelled.
        if (HG.state != GameState.JOGO) {
            event.setCancelled(true);
        }
    }
}
