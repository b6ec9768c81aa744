/*
 * Enforces the tournament rules of a running match, keyed on the shared static HG.state. While the
 * state equals GameState.JOGO, non-staff logins are refused, quits and permanent deaths remove the
 * player and call ArenaBlocks.checkWinner(), death messages and death counts are recorded, and
 * respawning players are either sent away or dropped back into the arena at a random spot. Most
 * other handlers run whatever the state is: they rewrite melee damage, make mushroom soup heal
 * instantly, point compasses at other players, and keep the blocks in ArenaBlocks.blocks intact
 * until Feast.spawned becomes true. onPlayerDeath and onPlayerRespawn share one rule, the
 * chg.respawnar permission plus a GameManager.getTimeLeft() threshold of 300, so a change to that
 * rule has to be made in both.
 */
package me.chg.hg.listeners;

import java.util.Iterator;
import java.util.Random;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.arena.Feast;
import me.chg.hg.display.ConfigManager;
import me.chg.hg.display.PlayerStats;
import me.chg.hg.time.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Holds no fields of its own. Every handler is private static and reads or writes state only
 * through HG's statics and the manager singletons it calls.
 */
public final class GameListener implements Listener
{
  /**
   * Refuses the login of anyone lacking chg.staff while the state is JOGO, giving a KICK_OTHER
   * result and a message that names the player. Outside JOGO everyone may log in.
   */
  @EventHandler
  private static void onPlayerLogin(PlayerLoginEvent event)
  {
    Player jogador = event.getPlayer();

    //Verificação
    if (HG.getInstance().verifyLicense())
    {
      // When verifyLicense() returns true the handler stops here, so nobody is refused.
      return;
    }

    //Lógica
    if (HG.state != GameState.JOGO)
    {
      return;
    }

    //Verifica a permissão chg.staff
    if (!jogador.hasPermission("chg.staff"))
    {
      event.disallow(PlayerLoginEvent.Result.KICK_OTHER, HG.prefix + " §7Torneio em andamento.\n§c§l" + jogador.getName() + " §cTente novamente mais tarde.");
    }
  }

  /**
   * Anyone joining during JOGO runs the admin command as themselves. This handler does not call
   * verifyLicense(), so it still applies when the login handler returned early.
   */
  @EventHandler
  private static void onPlayerJoin(PlayerJoinEvent event)
  {
    Player jogador = event.getPlayer();

    //Lógica
    if (HG.state == GameState.JOGO)
    {
      // performCommand dispatches the command as if the player had typed it, so it goes through
      // that player's own permissions.
      jogador.performCommand("admin");
    }
  }

  /**
   * Uses the same verifyLicense() and JOGO gates as the login handler, so only a quit during a
   * running match touches the lobby list.
   */
  @EventHandler
  private static void onPlayerQuit(PlayerQuitEvent event)
  {
    Player jogador = event.getPlayer();

    //Verificação
    if (HG.getInstance().verifyLicense())
    {
      return;
    }

    //Lógica
    if (HG.state != GameState.JOGO)
    {
      return;
    }

    // Quitting mid-game removes the player from the lobby list and checks for a winner.
    LobbyManager.getInstance().removePlayer(jogador);
    // Called after removePlayer, the same order that onPlayerRespawn uses when it takes a player
    // out of the match.
    ArenaBlocks.getInstance().checkWinner();
  }

  /**
   * During JOGO, replaces the server-list MOTD with a tournament notice followed by the remaining
   * time, which GameManager formats. It also sets the advertised player cap.
   */
  @EventHandler
  private static void onServerListPing(ServerListPingEvent event)
  {
    //Verificação
    if (HG.getInstance().verifyLicense())
    {
      return;
    }

    //Lógica
    if (HG.state != GameState.JOGO)
    {
      return;
    }

    event.setMotd(HG.prefix + " §7Torneio em andamento.\n§7Tempo: §e" + GameManager.getInstance().formatTime(GameManager.getInstance().getTimeLeft()));
    // The cap shown is the length of the array from LobbyManager.getPlayers(). For example, with
    // 12 entries the list reads n/12.
    event.setMaxPlayers(LobbyManager.getInstance().getPlayers().length);
  }

  /**
   * On about a third of player-on-player hits during JOGO, briefly shows the victim's kit under
   * nametags on the attacker's scoreboard.
   */
  @EventHandler
  private static void onPvpHitScoreboard(EntityDamageByEntityEvent event)
  {
    //Verificação
    if (HG.state != GameState.JOGO)
    {
      return;
    }

    if (!(event.getEntity() instanceof Player))
    {
      return;
    }

    if (!(event.getDamager() instanceof Player))
    {
      return;
    }

    //Lógica
    Player jogador = (Player) event.getEntity();
    // The entity and damager checks above make both casts safe, so this handler ignores mobs and
    // projectiles entirely.
    Player damager = (Player) event.getDamager();

    // nextInt(100) yields 0 to 99, and only values 0 to 35 continue. That lets 36 of every 100
    // hits, about 36%, show the label.
    if (new Random().nextInt(100) > 35)
    {
      return;
    }

    // Uses the attacker's scoreboard, so only players viewing that scoreboard see the label. That
    // is just the attacker unless the scoreboard is shared.
    Scoreboard scoreboard = damager.getScoreboard();

    // While any below-name objective is displayed, the hit is ignored. This also keeps a second
    // objective named scorebelowpvp from being registered, which Bukkit rejects with an
    // IllegalArgumentException.
    if (scoreboard.getObjective(DisplaySlot.BELOW_NAME) != null)
    {
      return;
    }

    Objective objective = scoreboard.registerNewObjective("scorebelowpvp", "below");

    // Builds the label from the victim's kits. For example, primary A and secondary B with double
    // kits on gives a green A:B.
    String kit = "§a" + KitManager.getInstance().getPrimaryKit(jogador);

    if (HG.getInstance().isDoubleKit())
    {
      kit = kit + (":" + KitManager.getInstance().getSecondaryKit(jogador));
    }

    objective.setDisplayName(kit);
    // A below-name objective shows its display name, here the kit text, under player nametags.
    objective.setDisplaySlot(DisplaySlot.BELOW_NAME);

    // The objective is handed to an ObjectiveUnregisterTask that runs 15 ticks later, 0.75 s at 20
    // ticks per second. While the objective still occupies the BELOW_NAME slot, the check above
    // suppresses new labels for this scoreboard.
    new ObjectiveUnregisterTask(objective).runTaskLater(HG.getInstance(), 15L);
  }

  /**
   * Builds the broadcast death message, records the death, and credits any player killer. For
   * holders of chg.respawnar it chooses between a respawn message and scheduling a
   * LobbyRedirectTask. Every death during JOGO ends by scheduling a RespawnTask.
   */
  @EventHandler
  private static void onPlayerDeath(PlayerDeathEvent event)
  {
    Player jogador = event.getEntity();

    //Fora do jogo não há mensagem de morte
    if (HG.state != GameState.JOGO)
    {
      // A null death message suppresses the broadcast entirely. Outside JOGO no stats are recorded
      // and no tasks are scheduled.
      event.setDeathMessage(null);

      return;
    }

    //Pega o kit
    String kit;

    // The victim's kit label is the primary kit alone, or primary:secondary when double kits are
    // on. It is reused in every message below.
    if (!HG.getInstance().isDoubleKit())
    {
      kit = KitManager.getInstance().getPrimaryKit(jogador);
    }
    else
    {
      kit = KitManager.getInstance().getPrimaryKit(jogador) + ":" + KitManager.getInstance().getSecondaryKit(jogador);
    }

    //Remove os códigos de cor
    String dpn = jogador.getDisplayName();

    for (String s : HG.colorCodes)
    {
      // Removes every entry of HG.colorCodes from the display name, so the messages built from dpn
      // carry plain text.
      dpn = dpn.replace(s, "");
    }

    //Registra a morte
    // Deaths are stored either in MySQL or in the status file, depending on the Mysql.ativar
    // config flag.
    if (HG.getInstance().getConfig().getBoolean("Mysql.ativar"))
    {
      // With Mysql.ativar set, the death is added through the database object, keyed by the UUID
      // string.
      HG.getInstance().database.addDeath(jogador.getUniqueId().toString());
    }
    else
    {
      // Without MySQL, reads the current count from PlayerStats and writes that count plus one
      // under jogadores.<uuid>.deaths. The status file is saved at once, so 4 stored deaths become
      // 5 on disk.
      ConfigManager.getInstance().statusConfig.set("jogadores." + jogador.getUniqueId().toString() + ".deaths", PlayerStats.getDeaths(jogador) + 1);
      ConfigManager.getInstance().saveConfig("status", ConfigManager.getInstance().statusConfig);
    }

    //Verifica se o jogador foi assassinado por algum jogador
    if (jogador.getKiller() instanceof Player)
    {
      // getKiller returns a Player only when a player caused the death. A null killer fails the
      // instanceof test and falls through to the cause-based messages.
      Player killer = jogador.getKiller();

      //Adiciona uma kill
      LobbyManager.getInstance().addKill(killer);

      // Each kill is credited twice, once to LobbyManager and once to PlayerStats.
      PlayerStats.getInstance().addKill(killer);

      //Pega o killer kit
      String killerKit;

      if (!HG.getInstance().isDoubleKit())
      {
        killerKit = KitManager.getInstance().getPrimaryKit(killer);
      }
      else
      {
        killerKit = KitManager.getInstance().getPrimaryKit(killer) + ":" + KitManager.getInstance().getSecondaryKit(killer);
      }

      //Remove os códigos de cor do nome dele
      String killerDpn = killer.getDisplayName();

      for (String s : HG.colorCodes)
      {
        killerDpn = killerDpn.replace(s, "");
      }

      //Mensagem de morte
      String deathMessage = "§f" + jogador.getName() + "§l(" + kit + ") §6Morreu para §c" + killerDpn + "§l(" + killerKit + ") §7Usando ";
      ItemStack is = killer.getItemInHand();
      String item;

      // Maps the killer's held item to a Portuguese phrase. Any type not listed falls back to its
      // enum name, so a bow prints as BOW. getItemName holds the same table.
      if (is.getType() == Material.AIR)
      {
        item = "O Soco";
      }
      else if (is.getType() == Material.WOOD_SWORD)
      {
        item = "Uma Espada de Madeira";
      }
      else if (is.getType() == Material.STONE_SWORD)
      {
        item = "Uma Espada de Pedra";
      }
      else if (is.getType() == Material.IRON_SWORD)
      {
        item = "Uma Espada de Ferro";
      }
      else if (is.getType() == Material.DIAMOND_SWORD)
      {
        item = "Uma Espada de Diamante";
      }
      else if (is.getType() == Material.GOLD_SWORD)
      {
        item = "Uma Espada de Ouro";
      }
      else if (is.getType() == Material.WOOD_AXE)
      {
        item = "Um Machado de Madeira";
      }
      else if (is.getType() == Material.STONE_AXE)
      {
        item = "Um Machado de Pedra";
      }
      else if (is.getType() == Material.IRON_AXE)
      {
        item = "Um Machado de Ferro";
      }
      else if (is.getType() == Material.DIAMOND_AXE)
      {
        item = "Um Machado de Diamante";
      }
      else if (is.getType() == Material.GOLD_AXE)
      {
        item = "Um Machado de Ouro";
      }
      else if (is.getType() == Material.WOOD_SPADE)
      {
        item = "Uma Pa de Madeira";
      }
      else if (is.getType() == Material.STONE_SPADE)
      {
        item = "Uma Pa de Pedra";
      }
      else if (is.getType() == Material.IRON_SPADE)
      {
        item = "Uma Pa de Ferro";
      }
      else if (is.getType() == Material.DIAMOND_SPADE)
      {
        item = "Uma Pa de Diamante";
      }
      else if (is.getType() == Material.GOLD_SPADE)
      {
        item = "Uma Pa de Ouro";
      }
      else if (is.getType() == Material.WOOD_PICKAXE)
      {
        item = "Uma Picareta de Madeira";
      }
      else if (is.getType() == Material.STONE_PICKAXE)
      {
        item = "Uma Picareta de Pedra";
      }
      else if (is.getType() == Material.IRON_PICKAXE)
      {
        item = "Uma Picareta de Ferro";
      }
      else if (is.getType() == Material.DIAMOND_PICKAXE)
      {
        item = "Uma Picareta de Diamante";
      }
      else if (is.getType() == Material.GOLD_PICKAXE)
      {
        item = "Uma Picareta de Ouro";
      }
      else if (is.getType() == Material.STICK)
      {
        item = "Um Graveto";
      }
      else if (is.getType() == Material.MAP)
      {
        item = "Um Mapa";
      }
      else if (is.getType() == Material.MUSHROOM_SOUP)
      {
        item = "Uma Sopa";
      }
      else if (is.getType() == Material.RED_MUSHROOM)
      {
        item = "Um Cogumelo";
      }
      else if (is.getType() == Material.BROWN_MUSHROOM)
      {
        item = "Um Cogumelo";
      }
      else if (is.getType() == Material.BOWL)
      {
        item = "Uma Tigela";
      }
      else if (is.getType() == Material.COMPASS)
      {
        item = "Uma Bussola";
      }
      else
      {
        item = is.getType().toString();
      }

      deathMessage = deathMessage + item;

      // Every branch below repeats this rule. Holders of chg.respawnar get the VIP respawn message
      // while getTimeLeft() is 300 or less. Above 300 they get the normal message plus a
      // LobbyRedirectTask three ticks later. Players without the permission get the normal
      // message.
      if (jogador.hasPermission("chg.respawnar"))
      {
        if (GameManager.getInstance().getTimeLeft() <= 300)
        {
          event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
        }
        else
        {
          new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
          event.setDeathMessage(deathMessage);
        }
      }
      else
      {
        event.setDeathMessage(deathMessage);
      }
    }
    else
    {
      //Morto por um monstro
      if (jogador.getLastDamageCause() instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) jogador.getLastDamageCause()).getDamager() instanceof Monster)
      {
        // The last damage came straight from a hostile mob, and its type is printed in lower case,
        // so a zombie prints as zombie.
        Monster m = (Monster) ((EntityDamageByEntityEvent) jogador.getLastDamageCause()).getDamager();
        String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu para um §c" + m.getType().toString().toLowerCase();

        if (jogador.hasPermission("chg.respawnar"))
        {
          if (GameManager.getInstance().getTimeLeft() <= 300)
          {
            event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
          }
          else
          {
            new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
            event.setDeathMessage(deathMessage);
          }
        }
        else
        {
          event.setDeathMessage(deathMessage);
        }
      }
      else
      {
        //Verifica a causa do dano
        EntityDamageEvent.DamageCause cause = jogador.getLastDamageCause() == null ? null : jogador.getLastDamageCause().getCause();

        // A missing last damage cause gives a null cause, which matches no case and lands in the
        // final unknown-death branch. Each case below changes only the message text.
        if (cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Ficou muito perto de uma tnt";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.DROWNING)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Tentou nadar e acabou morrendo";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)
        {
          // A creeper's blast already matched the Monster branch above, because the damager is the
          // creeper itself. This branch gets entity explosions whose source is not a Monster.
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Ficou muito perto de um creeper";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.FALL)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Achou que era o superman";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.FALLING_BLOCK)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu para um bloco voador";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.FIRE)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Tentou brincar com o fogo";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.FIRE_TICK)
        {
          // Burning after leaving the fire (FIRE_TICK) shares the FIRE message.
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Tentou brincar com o fogo";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.LAVA)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Tentou nadar na lava";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.LIGHTNING)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu pelo machado do thor";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.MAGIC)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu para a magia";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.POISON)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu envenenado";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.PROJECTILE)
        {
          // An arrow from a skeleton lands here rather than in the Monster branch, because the
          // recorded damager is the arrow, not the skeleton.
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Foi acertado por um projetil";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.SUFFOCATION)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu sufocado";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.THORNS)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Ficou muito perto do cacto";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.WITHER)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu em decomposição";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.VOID)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu para o void o.O";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else if (cause == EntityDamageEvent.DamageCause.SUICIDE)
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Achou dificil de mais e se matou";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
        else
        {
          String deathMessage = "§f" + dpn + "§l(" + kit + ") §6Morreu de uma forma desconhecida o.O";

          if (jogador.hasPermission("chg.respawnar"))
          {
            if (GameManager.getInstance().getTimeLeft() <= 300)
            {
              event.setDeathMessage("§f" + dpn + " §l(" + kit + ") §6Morreu mais renasceu, pois é §a§lVIP");
            }
            else
            {
              new LobbyRedirectTask(jogador).runTaskLater(HG.getInstance(), 3L);
              event.setDeathMessage(deathMessage);
            }
          }
          else
          {
            event.setDeathMessage(deathMessage);
          }
        }
      }
    }

    // Runs for every death that reaches this point, VIP respawns included, one tick after the
    // death event.
    new RespawnTask(jogador).runTaskLater(HG.getInstance(), 1L);
  }

  /**
   * During JOGO, decides whether a respawning player leaves the match or re-enters it. Players
   * without chg.respawnar, and players with it while getTimeLeft() is above 300, are removed and a
   * winner check runs. The rest respawn at a random spot.
   */
  @EventHandler
  private static void onPlayerRespawn(PlayerRespawnEvent event)
  {
    Player jogador = event.getPlayer();

    //Só durante o jogo
    if (HG.state != GameState.JOGO)
    {
      return;
    }

    // For a player leaving the match, chg.cmd.admin holders stay on the server and run admin.
    // Everyone else is sent to the server named lobby through LobbyManager, with a
    // DeathKickRetryTask four ticks later.
    if (!jogador.hasPermission("chg.respawnar"))
    {
      LobbyManager.getInstance().removePlayer(jogador);
      ArenaBlocks.getInstance().checkWinner();

      if (!jogador.hasPermission("chg.cmd.admin"))
      {
        LobbyManager.getInstance().connectToServer(jogador, "lobby");

        new DeathKickRetryTask(jogador).runTaskLater(HG.getInstance(), 4L);
        return;
      }

      jogador.performCommand("admin");
      return;
    }

    // Same removal path as above, but it follows up with a DeathKickLaterTask. This is the case
    // where onPlayerDeath has already scheduled a LobbyRedirectTask.
    if (GameManager.getInstance().getTimeLeft() > 300)
    {
      LobbyManager.getInstance().removePlayer(jogador);

      ArenaBlocks.getInstance().checkWinner();

      if (!jogador.hasPermission("chg.cmd.admin"))
      {
        LobbyManager.getInstance().connectToServer(jogador, "lobby");

        new DeathKickLaterTask(jogador).runTaskLater(HG.getInstance(), 4L);
        return;
      }

      jogador.performCommand("admin");
      return;
    }

    //Gera os spawns
    int x = new Random().nextInt(300);
    // x and z are each drawn from 0 to 299, for example x=120 and z=45. y is the highest block at
    // that column in the world named world, while the Location is built in the first loaded world.
    int z = new Random().nextInt(300);
    int y = Bukkit.getWorld("world").getHighestBlockYAt(x, z);
    Location l = new Location(Bukkit.getWorlds().get(0), x, y, z);

    //Entra na arena
    event.setRespawnLocation(l);
    // The player is added back to the arena, and the win is then checked.
    ArenaBlocks.getInstance().enterArena(jogador);

    // Runs after enterArena, in the same order the removal paths use when they call checkWinner.
    ArenaBlocks.getInstance().checkWinner();
  }

  /**
   * Makes soup heal instantly. A right click with mushroom soup is cancelled and instead restores
   * 7 health, or 7 food if health is already 20, and swaps the soup for a bowl. With both full,
   * nothing is used.
   */
  @EventHandler
  private static void onMushroomSoupEat(PlayerInteractEvent event)
  {

    Player player = event.getPlayer();

    // check for right click and mushroom stew
    if (!(player.getItemInHand().getType() == Material.MUSHROOM_SOUP)
            || !(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK))
    {
      return;
    }

    // Cancelling the interact keeps the vanilla action of this click from also happening.
    event.setCancelled(true);
    Damageable health = player;

    int foodLevel = player.getFoodLevel();
    // Health comes first, and food is refilled only when health is at least 20. For example, 15
    // health becomes getMaxHealth() and 10 becomes 17.
    if (health.getHealth() < 20D)
    {
      if (health.getHealth() + 7D <= 20D)
      {
        health.setHealth(health.getHealth() + 7D);
      } else
      {
        health.setHealth(health.getMaxHealth());
      }
      // Sets saturation to 800 and clears exhaustion, which delays further hunger loss.
      player.setSaturation(800f);
      player.setExhaustion(0);
      player.setItemInHand(new ItemStack(Material.BOWL));
    } else if (foodLevel < 20)
    {
      // For example, food 16 is capped at 20 and food 10 becomes 17.
      if (foodLevel + 7 <= 20)
      {
        player.setFoodLevel(foodLevel + 7);
      } else
      {
        player.setFoodLevel(20);
      }
      player.setSaturation(1500f);
      player.setExhaustion(0);
      player.setItemInHand(new ItemStack(Material.BOWL));
    }
    // Resends the inventory so the client shows the bowl, or the unchanged soup when nothing was
    // used.
    player.updateInventory();

  }

  /**
   * Rewrites damage that any player deals to any entity, with no game-state check. The steps run
   * in a fixed order, each feeding the next: subtract 1, halve on a jump hit, rescale for
   * strength, overwrite with a fixed value for bare hands and swords, then add strength and
   * critical bonuses. Reordering them changes every result.
   */
  @EventHandler
  private static void adjustMeleeDamage(EntityDamageByEntityEvent event)
  {
    if (event.getDamager() instanceof Player)
    {
      Player player = (Player) event.getDamager();

      // reduce player damage by 1
      if (event.getDamage() > 1)
      {
        // For example, 7 becomes 6. Damage of 1 or less is left alone.
        event.setDamage(event.getDamage() - 1);
      }

      if (!(event.getDamager() instanceof Player))
      {
        return;
      }

      // apply critical modifier
      if (player.getFallDistance() > 0.0F && !player.isOnGround() && !player.hasPotionEffect(PotionEffectType.BLINDNESS))
      {
        // newdamage is half the current damage, so subtracting it halves the hit, and 6 becomes 3.
        // The airborne, falling, not-blind test matches part of vanilla's critical-hit condition.
        double newdamage = event.getDamage() * 1.5 - event.getDamage();
        if (event.getDamage() > 1)
        {
          event.setDamage(event.getDamage() - newdamage);
        }
      }

      // apply strength modifier
      if (player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE))
      {
        for (PotionEffect effect : player.getActivePotionEffects())
        {
          if (effect.getType().equals(PotionEffectType.INCREASE_DAMAGE))
          {
            // percent grows with the amplifier: level I (amplifier 0) gives 1 + 1.3 × 2 = 3.6, so
            // damage 6 becomes about 1.67. If the quotient would be 1 or less, it is replaced by 3
            // + 3 × (amplifier + 2), which is 9 at level I.
            double percent = 1.0D + 1.3D * (2 + effect.getAmplifier());
            double newdamage;
            if (event.getDamage() / percent <= 1.0D)
            {
              newdamage = 3 + 3 * (effect.getAmplifier() + 2);
            } else
            {
              newdamage = event.getDamage() / percent;
            }
            event.setDamage(newdamage);
            break;
          }
        }
      }

      // fixed damage by weapon type
      if (player.getItemInHand().getType() == Material.AIR)
      {
        // This table overwrites everything computed above for bare hands and the five swords,
        // setting 0.5, 2, 3, 4, 4 and 5. Any other item keeps the computed value.
        event.setDamage(0.50D);
      } else if (player.getItemInHand().getType() == Material.WOOD_SWORD)
      {
        event.setDamage(2.0D);
      } else if (player.getItemInHand().getType() == Material.STONE_SWORD)
      {
        event.setDamage(3);
      } else if (player.getItemInHand().getType() == Material.GOLD_SWORD)
      {
        event.setDamage(4.0D);
      } else if (player.getItemInHand().getType() == Material.IRON_SWORD)
      {
        event.setDamage(4.0D);
      } else if (player.getItemInHand().getType() == Material.DIAMOND_SWORD)
      {
        event.setDamage(5.0D);
      }

      // extra damage with strength while wielding a sword
      for (PotionEffect effect : player.getActivePotionEffects())
      {
        if (effect.getType().equals(PotionEffectType.INCREASE_DAMAGE))
        {
          if (player.getItemInHand() == null)
          {
            continue;
          }

          // A hit with any item whose type name contains SWORD gets +2 with chance 1/3 (nextInt(3)
          // == 0), otherwise +1.5. For example, a diamond sword hit becomes 7 or 6.5.
          if (player.getItemInHand().getType().name().contains("SWORD"))
          {
            if (new Random().nextInt(3) == 0)
            {
              event.setDamage(event.getDamage() + 2.0D);
              // break ends the effect loop only after the +2 case.
              break;
            }

            // otherwise add 1.5
            event.setDamage(event.getDamage() + 1.5);
          }
        }
      }

      // minor damage bonus for criticals
      if (player.getFallDistance() > 0.0F && !player.isOnGround() && !player.hasPotionEffect(PotionEffectType.BLINDNESS))
      {
        // Critical bonus on top of the table: bare hands stay at 0.5, a gold sword adds 1.5, other
        // swords add 1. For example, a jumping diamond-sword hit deals 5 + 1 = 6, or 7.5 or 8 with
        // strength.
        if (player.getItemInHand().getType() == Material.AIR)
        {
          //Apenas dano minimo caso for um soco
          event.setDamage(0.50D);
        }

        if (player.getItemInHand().getType() == Material.WOOD_SWORD)
        {
          event.setDamage(event.getDamage() + 1.0D);
        }

        if (player.getItemInHand().getType() == Material.STONE_SWORD)
        {
          event.setDamage(event.getDamage() + 1D);
        }

        if (player.getItemInHand().getType() == Material.GOLD_SWORD)
        {
          event.setDamage(event.getDamage() + 1.5D);
        }

        if (player.getItemInHand().getType() == Material.IRON_SWORD)
        {
          event.setDamage(event.getDamage() + 1D);
        }

        if (player.getItemInHand().getType() == Material.DIAMOND_SWORD)
        {
          event.setDamage(event.getDamage() + 1D);
        }
      }

    }
  }

  /**
   * Outside the COMECANDO state, any interaction while holding a compass retargets it. The target
   * is a player more than 30 blocks away whom LobbyManager reports as neither ready nor spectator,
   * or the world point 0, 256, 0 if there is none.
   */
  @EventHandler
  private static void onCompassUse(PlayerInteractEvent event)
  {

    Player player = event.getPlayer();

    if (HG.state == GameState.COMECANDO)
    {
      return;
    }

    //Verifica se o item na mão é uma bussola
    if (player.getItemInHand().getType().equals(Material.COMPASS))
    {
      Player target = null;

      // Searches a box reaching 500 × 256 × 500 blocks out from the player. It keeps the first
      // qualifying player in the order getNearbyEntities returns them, not necessarily the nearest
      // one.
      for (Entity e : player.getNearbyEntities(500.0D, 256.0D, 500.0D))
      {
        if ((e instanceof Player))
        {

          // Players within 30 blocks are skipped, so the compass never points at someone close by.
          if (e.getLocation().distance(player.getLocation()) > 30.0D)
          {
            if (!(LobbyManager.getInstance().isReady((Player) e)))
            {
              if (!LobbyManager.getInstance().isSpectator((Player) e))
              {
                target = (Player) e;
                break;
              }
            }
          }
        }
      }
      if (target == null)
      {
        player.sendMessage("§cNenhum jogador encontrado apontando para o spawn.");
        // With no target, the compass points toward x=0, z=0 of the player's own world.
        player.setCompassTarget(new Location(player.getWorld(), 0.0D, 256.0D, 0.0D));
      } else
      {
        player.sendMessage("§7Bussola apontando para §c" + target.getName() + "§7.");
        // The target is the location at click time. The compass does not follow that player until
        // it is used again.
        player.setCompassTarget(target.getLocation());
      }
    }
  }

  /**
   * Holds the same item-to-phrase table as onPlayerDeath. Items it does not list return their
   * Material enum name, so a bow gives BOW.
   */
  private static String getItemName(ItemStack stack)
  {
    String item;

    if (stack.getType() == Material.AIR)
    {
      item = "O Soco";
    }
    else if (stack.getType() == Material.WOOD_SWORD)
    {
      item = "Uma Espada de Madeira";
    }
    else if (stack.getType() == Material.STONE_SWORD)
    {
      item = "Uma Espada de Pedra";
    }
    else if (stack.getType() == Material.IRON_SWORD)
    {
      item = "Uma Espada de Ferro";
    }
    else if (stack.getType() == Material.DIAMOND_SWORD)
    {
      item = "Uma Espada de Diamante";
    }
    else if (stack.getType() == Material.GOLD_SWORD)
    {
      item = "Uma Espada de Ouro";
    }
    else if (stack.getType() == Material.WOOD_AXE)
    {
      item = "Um Machado de Madeira";
    }
    else if (stack.getType() == Material.STONE_AXE)
    {
      item = "Um Machado de Pedra";
    }
    else if (stack.getType() == Material.IRON_AXE)
    {
      item = "Um Machado de Ferro";
    }
    else if (stack.getType() == Material.DIAMOND_AXE)
    {
      item = "Um Machado de Diamante";
    }
    else if (stack.getType() == Material.GOLD_AXE)
    {
      item = "Um Machado de Ouro";
    }
    else if (stack.getType() == Material.WOOD_SPADE)
    {
      item = "Uma Pa de Madeira";
    }
    else if (stack.getType() == Material.STONE_SPADE)
    {
      item = "Uma Pa de Pedra";
    }
    else if (stack.getType() == Material.IRON_SPADE)
    {
      item = "Uma Pa de Ferro";
    }
    else if (stack.getType() == Material.DIAMOND_SPADE)
    {
      item = "Uma Pa de Diamante";
    }
    else if (stack.getType() == Material.GOLD_SPADE)
    {
      item = "Uma Pa de Ouro";
    }
    else if (stack.getType() == Material.WOOD_PICKAXE)
    {
      item = "Uma Picareta de Madeira";
    }
    else if (stack.getType() == Material.STONE_PICKAXE)
    {
      item = "Uma Picareta de Pedra";
    }
    else if (stack.getType() == Material.IRON_PICKAXE)
    {
      item = "Uma Picareta de Ferro";
    }
    else if (stack.getType() == Material.DIAMOND_PICKAXE)
    {
      item = "Uma Picareta de Diamante";
    }
    else if (stack.getType() == Material.GOLD_PICKAXE)
    {
      item = "Uma Picareta de Ouro";
    }
    else if (stack.getType() == Material.STICK)
    {
      item = "Um Graveto";
    }
    else if (stack.getType() == Material.MAP)
    {
      item = "Um Mapa";
    }
    else if (stack.getType() == Material.MUSHROOM_SOUP)
    {
      item = "Uma Sopa";
    }
    else if (stack.getType() == Material.RED_MUSHROOM)
    {
      item = "Um Cogumelo";
    }
    else if (stack.getType() == Material.BROWN_MUSHROOM)
    {
      item = "Um Cogumelo";
    }
    else if (stack.getType() == Material.BOWL)
    {
      item = "Uma Tigela";
    }
    else if (stack.getType() == Material.COMPASS)
    {
      item = "Uma Bussola";
    }
    else
    {
      item = stack.getType().toString();
    }

    return item;
  }

  /**
   * Blocks held in ArenaBlocks.blocks cannot be broken until Feast.spawned is true. After that,
   * and for all other blocks, breaking proceeds normally.
   */
  @EventHandler
  private static void onBlockBreak(BlockBreakEvent event)
  {
    Block block = event.getBlock();

    if (ArenaBlocks.getInstance().blocks.contains(block))
    {
      if (!Feast.getInstance().spawned)
      {
        event.setCancelled(true);
        return;
      }

    }

  }

  @EventHandler
  private static void onProtectedBlockInteract(PlayerInteractEvent event)
  {
    // Air clicks have no clicked block and are skipped by the null check. Clicks on arena blocks
    // are cancelled until the feast spawns.
    if ((event.getClickedBlock() != null) && (ArenaBlocks.getInstance().blocks.contains(event.getClickedBlock())))
    {
      if (!Feast.getInstance().spawned)
      {
        event.setCancelled(true);
        return;
      }

    }

  }

  @EventHandler
  private static void onBlockIgnite(BlockIgniteEvent event)
  {

    // stop fire inside of arena
    if (ArenaBlocks.getInstance().blocks.contains(event.getBlock()))
    {
      if (!Feast.getInstance().spawned)
      {
        event.setCancelled(true);
        return;
      }

    }
  }

  @EventHandler
  private static void onBlockBurn(BlockBurnEvent event)
  {

    // Arena blocks cannot burn away before the feast spawns.
    if (ArenaBlocks.getInstance().blocks.contains(event.getBlock()))
    {
      if (!Feast.getInstance().spawned)
      {
          event.setCancelled(true);
          return;
      }

    }
  }

  @EventHandler
  private static void onLeavesDecay(LeavesDecayEvent event)
  {

    // prevent leaves from decaying within arena
    if (ArenaBlocks.getInstance().blocks.contains(event.getBlock()))
    {
      event.setCancelled(true);
    }

  }

  @EventHandler
  private static void onEntityExplode(EntityExplodeEvent event)
  {

    // prevent explosions from destroying arena blocks somewhat
    Iterator<Block> iterator = event.blockList().iterator();
    while (iterator.hasNext())
    {
      Block block = iterator.next();
      if (ArenaBlocks.getInstance().blocks.contains(block))
      {
        if (!Feast.getInstance().spawned)
        {
          event.setCancelled(true);
          // One match is enough, so the remaining blocks need no check.
          break;
        }

      }
    }
  }

}
