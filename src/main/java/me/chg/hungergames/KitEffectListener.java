/*
 * Applies the Madman and Ninja kit effects through Bukkit events, keeping each player's state in
 * two maps. On each ScoreboardUpdateEvent during JOGO, every Madman holder raises a damage level
 * on in-match players around it, and players with a level but no Madman holder nearby lose part of
 * it. onEntityDamage then scales incoming damage by that level. A player hit by a Ninja holder is
 * recorded by name, and the Ninja's next sneak press teleports to them if the checks pass, then
 * starts a 13 cooldown.
 */
package me.chg.hungergames;

import com.google.common.collect.Maps;

import java.text.DecimalFormat;
import java.util.HashMap;

import me.chg.hg.display.HudMessages;
import me.chg.hg.time.ScoreboardUpdateEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

/**
 * Bukkit listener for two kit effects. Madman raises the damage nearby players take, and Ninja
 * teleports to the last player it hit. Both maps are keyed by Player, and a player's entries are
 * dropped when that player leaves.
 */
public final class KitEffectListener implements Listener
{
  /**
   * Holds the victim's name, not the Player, and resolves it with getPlayerExact at sneak time;
   * each new hit overwrites it, so only the last victim counts.
   */
  private HashMap<Player, String>  ninjaTargets  =  Maps.newHashMap();
  /**
   * A level is a fraction of extra damage: 0.03 means +3%.
   */
  private HashMap<Player, Double> madmanLevels = Maps.newHashMap();

  /**
   * Runs on TimerTask's ScoreboardUpdateEvent, once per second going by the "/ seg" text.
   */
  @EventHandler()
  private void updateMadmanEffect(ScoreboardUpdateEvent event)
  {
    // The "##" pattern prints no decimals, so a level of 0.45 shows as "45".
    DecimalFormat df = new DecimalFormat("##");

    // Outside JOGO levels neither grow nor decay, but onEntityDamage has no state check, so
    // existing levels still boost damage.
    if (HG.state != GameState.JOGO)
      return;
    for (Player player : Bukkit.getOnlinePlayers())
    {
      if ((KitManager.getInstance().hasPrimaryKit(player, "Madman")) || (KitManager.getInstance().hasSecondaryKit(player, "Madman")))
      {
        // The box reaches 20 blocks in each direction and leaves out the holder itself; two Madman
        // holders near the same player add 0.06 per pass.
        for (Entity ent : player.getNearbyEntities(20.0D, 20.0D, 20.0D))
        {
          if ((ent instanceof Player))
          {
            Player nearby = (Player)ent;

            // Both the Madman holder and the nearby player must be in the match.
            if (LobbyManager.getInstance().isPlayer(player) && LobbyManager.getInstance().isPlayer(nearby))
            {
              // Each pass adds 0.03 while the level is below 3.0. A level that has reached 3.0 or
              // more falls into the else branch and stays there.
              if ((this.madmanLevels.containsKey(nearby)) && (this.madmanLevels.get(nearby) < 3.0D))
              {
                // With one holder nearby, a level starting at 0.03 needs about 100 passes to reach
                // 3.0, that is +300%.
                this.madmanLevels.put(nearby, this.madmanLevels.get(nearby) + 0.03D);
              }
              else
              {
                // The dizzy message is only sent the first time, when the player has no entry yet.
                if (!this.madmanLevels.containsKey(nearby)) {
                  nearby.sendMessage(HG.prefix + " §cVocê está se sentindo tonto.");
                  this.madmanLevels.put(nearby, 0.03D);
                }
              }
              HudMessages.sendActionBar(nearby, "Madman - +" + df.format(this.madmanLevels.get(nearby) * 100.0D) + "% (+3% / seg)", 5.0F);
            }
          }
        }

      }

      // Runs for every online player holding a level, Madman holders included.
      if (this.madmanLevels.containsKey(player))
      {
        // the effect only wears off while no Madman player is nearby
        boolean canRemove = true;
        for (Entity ent : player.getNearbyEntities(20.0D, 20.0D, 20.0D))
        {
          if ((ent instanceof Player))
          {
            Player nearby = (Player)ent;

            if ((LobbyManager.getInstance().isPlayer(nearby)) && 
              ((KitManager.getInstance().hasPrimaryKit(nearby, "Madman")) || (KitManager.getInstance().hasSecondaryKit(nearby, "Madman")))) {
              canRemove = false;
              break;
            }
          }
        }
        if (canRemove)
        {
          // Each pass without a Madman nearby subtracts 0.8: a level of 1.5 drops to 0.7 and shows
          // "70", and on the next pass 0.7 − 0.8 ≤ 0 removes the entry.
          if (this.madmanLevels.get(player) - 0.8D <= 0.0D)
          {
            this.madmanLevels.remove(player);
            player.sendMessage(HG.prefix + " §cVocê se sente bem novamente.");
            HudMessages.clearActionBar(player);
          }
          else
          {
            this.madmanLevels.put(player, this.madmanLevels.get(player) - 0.8D);
            HudMessages.sendActionBar(player, "Madman - +" + df.format(this.madmanLevels.get(player) * 100.0D) + "% (-8% / seg)", 400.0F);
          }
        }
      }
    }
  }

  @EventHandler
  private void onEntityDamage(EntityDamageEvent event)
  {
    if (!(event.getEntity() instanceof Player)) {
      return;
    }

    Player player = (Player)event.getEntity();

    if (this.madmanLevels.containsKey(player))
    {
      // The first pass's 0.03 adds nothing; from 0.06 on, damage becomes damage × (1 + level), so
      // 4 damage at level 0.5 becomes 6, whatever the cause of the damage.
      if (this.madmanLevels.get(player) > 0.05D)
        event.setDamage(event.getDamage() + event.getDamage() * this.madmanLevels.get(player));
    }
  }

  @EventHandler
  private void onEntityDamageByEntity(EntityDamageByEntityEvent event)
  {
    if (!(event.getEntity() instanceof Player)) {
      return;
    }
    if (!(event.getDamager() instanceof Player)) {
      return;
    }

    Player target = (Player)event.getEntity();
    Player damager = (Player)event.getDamager();

    // Either kit slot counts here, and the handler does not check whether the hit was cancelled.
    if ((KitManager.getInstance().hasPrimaryKit(damager, "Ninja")) || (KitManager.getInstance().hasSecondaryKit(damager, "Ninja")))
      this.ninjaTargets.put(damager, target.getName());
  }

  @EventHandler
  private void onPlayerQuit(PlayerQuitEvent event)
  {
    // Other Ninja holders' entries naming the quitter stay, and their next sneak finds that player
    // offline.
    this.ninjaTargets.remove(event.getPlayer());
    this.madmanLevels.remove(event.getPlayer());
  }

  @EventHandler
  private void onPlayerSneak(PlayerToggleSneakEvent event)
  {
    Player player = event.getPlayer();

    // Only pressing sneak triggers the kit; releasing it is ignored.
    if (!event.isSneaking()) {
      return;
    }
    // A primary Ninja wins, so the secondary branch is tried only when the primary kit is
    // something else and double-kit mode is on.
    if (KitManager.getInstance().hasPrimaryKit(player, "Ninja"))
    {
      if (!KitManager.getInstance().isPrimaryOnCooldown(player))
      {
        // Without a recorded hit, sneaking does nothing and starts no cooldown.
        if (this.ninjaTargets.containsKey(player))
        {
          Player target = Bukkit.getPlayerExact(this.ninjaTargets.get(player));

          if (target != null)
          {
            // A target in another world counts as too far; Location.distance would throw there.
            if (target.getWorld() == player.getWorld() && target.getLocation().distance(player.getLocation()) < 50.0D)
            {
              player.teleport(target);
              player.sendMessage("§c§l" + KitManager.getInstance().getPrimaryKit(player) + " §7Teleportado.");
              // The cooldown starts only after a teleport; the far and offline cases just clear
              // the target, so the player must land a new hit.
              KitManager.getInstance().setPrimaryCooldown(player, 13);
              this.ninjaTargets.remove(player);
            }
            else
            {
              player.sendMessage("§c§l" + KitManager.getInstance().getPrimaryKit(player) + " §cPlayer muito longe.");
              this.ninjaTargets.remove(player);
            }
          }
          else
          {
            // getPlayerExact returned null, meaning no online player has exactly the recorded
            // name.
            player.sendMessage("§c§l" + KitManager.getInstance().getPrimaryKit(player) + " §cPlayer offline.");
            this.ninjaTargets.remove(player);
          }
        }
      }
      else
        KitManager.getInstance().sendPrimaryCooldownMessage(player);
    }
    else if (HG.getInstance().isDoubleKit())
    {
      // Mirrors the primary branch, but uses the secondary slot's kit name and cooldown.
      if (KitManager.getInstance().hasSecondaryKit(player, "Ninja"))
      {
        if (!KitManager.getInstance().isSecondaryOnCooldown(player))
        {
          if (this.ninjaTargets.containsKey(player))
          {
            Player target = Bukkit.getPlayerExact(this.ninjaTargets.get(player));

            if (target != null)
            {
              if (target.getWorld() == player.getWorld() && target.getLocation().distance(player.getLocation()) < 50.0D)
              {
                player.teleport(target);
                player.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(player) + " §7Teleportado.");
                KitManager.getInstance().setSecondaryCooldown(player, 13);
                this.ninjaTargets.remove(player);
              }
              else
              {
                player.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(player) + " §cPlayer muito longe.");
                this.ninjaTargets.remove(player);
              }
            }
            else
            {
              player.sendMessage("§c§l" + KitManager.getInstance().getSecondaryKit(player) + " §cPlayer offline.");
              this.ninjaTargets.remove(player);
            }
          }
        }
        else
          KitManager.getInstance().sendSecondaryCooldownMessage(player);
      }
    }
  }
}
