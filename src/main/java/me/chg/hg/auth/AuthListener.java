/*
 * Runs a login gate: each join puts the player's name in HG.awaitingLogin, shows a /login or
 * /register prompt depending on whether a password is stored, and schedules LoginTimeoutTask.
 * While the name stays in the set, the handlers below cancel interaction, chat, drops, block edits
 * and other commands, and pull players moving horizontally back to spawn. The name leaves the set
 * on quit, or when LoginCommand or RegisterCommand succeeds.
 */
package me.chg.hg.auth;

import me.chg.hungergames.HG;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.ChatBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Adds each joining player to HG.awaitingLogin and blocks most actions until /login or /register removes
 * them.
 */
public final class AuthListener
  implements Listener
{
  @EventHandler
  private static void onAsyncPreLogin(AsyncPlayerPreLoginEvent event)
  {
    // getPlayerExact matches the whole name, ignoring case, so a second connection using an online
    // player's name is refused here and the existing session is kept.
    Player other = Bukkit.getServer().getPlayerExact(event.getName());

    if (other == null) {
      return;
    }

    if (other.isOnline()) {
      event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, 
        new StringBuilder().append(" \n").append(HG.prefix).append("\n \n ").append("§c               Ja existe um jogador com este nick online no momento.").append(" \n \n").toString());

      if (other.hasPermission("AntiLoggedInFromAnotherLocation.notify"))
        Bukkit.getOnlinePlayers();
    }
  }

  /**
   * Runs for every join; the timeout task checks awaitingLogin only when it fires, so a player who
   * authenticates within the delay is not kicked.
   */
  @EventHandler
  private static void suppressJoinMessage(PlayerJoinEvent event)
  {
    event.setJoinMessage(null);
    // Kick the player after 60 seconds if still not authenticated
    Bukkit.getScheduler().scheduleSyncDelayedTask(HG.getInstance(), new LoginTimeoutTask(event), 1200L);
  }

  @EventHandler
  private static void onAuthJoin(PlayerJoinEvent e)
  {
    Player p = e.getPlayer();
    // Every join goes into HG.awaitingLogin first, so the following check is always true.
    HG.awaitingLogin.add(e.getPlayer().getName());
    if (HG.awaitingLogin.contains(p.getName())) {
      // The password key uses the lowercased name, while awaitingLogin keeps the name as given;
      // for "Steve" the key is auth.steve.senha.
      if (ConfigManager.getInstance().loginConfig.get("auth." + p.getName().toLowerCase() + ".senha") != null) {
       ChatBuilder.sendTitle(p, HG.prefix);
       ChatBuilder.sendSubtitle(p, "§f Utilize /login <Senha>");
      } else {
        ChatBuilder.sendTitle(p, HG.prefix);
        ChatBuilder.sendSubtitle(p, "§f Utilize /register <Senha>");
      }
    }
  }

  @EventHandler
  private static void onAuthQuit(PlayerQuitEvent e) {
    // Dropping the name on quit keeps offline players out of the set; a rejoin adds it again in
    // onAuthJoin.
    HG.awaitingLogin.remove(e.getPlayer().getName());
  }

  @EventHandler
  private static void onInteract(PlayerInteractEvent event) {
    // Interaction, chat, drops and block edits all follow one rule: they are cancelled only while
    // the name is in awaitingLogin.
    if (HG.awaitingLogin.contains(event.getPlayer().getName()))
      event.setCancelled(true);
  }

  @EventHandler
  private static void onChat(AsyncPlayerChatEvent event) {
    // AsyncPlayerChatEvent usually fires off the main server thread, so this reads the shared set
    // from another thread.
    if (HG.awaitingLogin.contains(event.getPlayer().getName()))
      event.setCancelled(true);
  }

  @EventHandler
  private static void onFreezeMove(PlayerMoveEvent e)
  {
    // Unauthenticated players moving horizontally are sent back to the configured spawn
    if ((HG.awaitingLogin.contains(e.getPlayer().getName())) && ((e.getFrom().getX() != e.getTo().getX()) || (e.getFrom().getZ() != e.getTo().getZ()))) {
      // Spawn coordinates are read again on every qualifying move, and a missing key gives 0.0
      // from getDouble; moves that change only Y or the view direction never reach this branch.
      double x = HG.getInstance().getConfig().getDouble("Spawn.x");
      double y = HG.getInstance().getConfig().getDouble("Spawn.y");
      double z = HG.getInstance().getConfig().getDouble("Spawn.z");

      // The world is looked up by the name "world"; yaw and pitch are left at 0, so the teleport
      // also resets where the player faces.
      Location loc = new Location(Bukkit.getWorld("world"), x, y, z);

      e.getPlayer().teleport(loc);
    }
  }

  @EventHandler
  private static void onCommandPreprocess(PlayerCommandPreprocessEvent event)
  {
    if (HG.awaitingLogin.contains(event.getPlayer().getName())) {
      Player player = event.getPlayer();
      // A message passes only when its text begins with "/login" or "/register"; anything else is
      // cancelled and the player is told to authenticate first.
      if ((!event.getMessage().startsWith("/login")) && (!event.getMessage().startsWith("/register"))) {
        event.setCancelled(true);
        player.sendMessage("§cVoce precisar logar ou registrar para usar comandos.");
      }
    }
  }

  @EventHandler
  private static void onDropItem(PlayerDropItemEvent event) {
    if (HG.awaitingLogin.contains(event.getPlayer().getName()))
      event.setCancelled(true);
  }

  @EventHandler
  private static void onBlockBreak(BlockBreakEvent event) {
    if (HG.awaitingLogin.contains(event.getPlayer().getName()))
      event.setCancelled(true);
  }

  @EventHandler
  private static void onBlockPlace(BlockPlaceEvent event) {
    if (HG.awaitingLogin.contains(event.getPlayer().getName()))
      event.setCancelled(true);
  }
}
