/*
 * Counts down the invincibility period held in the shared static GameManager.timeLeft, one step
 * per run. Each run first refreshes every online player's sidebar, creating a Scoreboard2Lines
 * once per player in the game's invincibilityBoards map, then reapplies cached name prefixes. It
 * then broadcasts warnings at set remaining values and, at zero, announces the end, sends titles
 * and enables PvP through ArenaBlocks without decrementing.
 */
package me.chg.hg.time;

import me.chg.hungergames.HG;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ChatBuilder;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class InvincibilityTask
  extends BukkitRunnable
{
  private GameManager game;
  
  InvincibilityTask(GameManager game)
  {
    this.game = game;
  }
  
  public final void run()
  {
    for (Player player : Bukkit.getOnlinePlayers()) {
      // A board is built only on a player's first run; later runs reuse the stored one.
      if (!this.game.invincibilityBoards.containsKey(player))
      {
        Scoreboard2Lines targetScoreboard = new Scoreboard2Lines(player, player);
        targetScoreboard.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
        this.game.invincibilityBoards.put(player, targetScoreboard);
      }
      this.game.invincibilityBoards.get(player).update();
      if (!HG.getInstance().cache.containsKey(player)) continue;
      // Names longer than 16 characters are cut to their first 15, so a 17-character name becomes
      // 15 characters while a 16-character name stays whole.
      if (player.getName().length() > 16) {
        ScoreboardMessage.setPlayerPrefix(player.getName().substring(0, 15), (String)HG.getInstance().cache.get(player), player);
      } else {
        ScoreboardMessage.setPlayerPrefix(player.getName(), (String)HG.getInstance().cache.get(player), player);
      }
    }
    // Minutes are shown as timeLeft / 60, so 120 reads as 2 and 60 as 1; values between the listed
    // ones get no message.
    if (GameManager.timeLeft == 120) {
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft / 60 + " minutos.");
    } else if (GameManager.timeLeft == 60) {
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft / 60 + " minuto.");
    } else if (GameManager.timeLeft == 30) {
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft + " segundos.");
    } else if (GameManager.timeLeft == 15) {
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft + " segundos.");
    } else if ((GameManager.timeLeft < 6) && (GameManager.timeLeft > 1))
    {
      // From 5 down to 2, each player also hears a click before the message.
      for (Player player : Bukkit.getOnlinePlayers()) {
        GameManager.playSound(player, Sound.CLICK);
      }
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft + " segundos.");
    }
    else if (GameManager.timeLeft == 1)
    {
      for (Player player : Bukkit.getOnlinePlayers()) {
        GameManager.playSound(player, Sound.CLICK);
      }
      Bukkit.broadcastMessage(GameManager.prefix + " §bA Invencibilidade acaba em " + GameManager.timeLeft + " segundo.");
    }
    else if (GameManager.timeLeft == 0)
    {
      for (Player player : Bukkit.getOnlinePlayers()) {
        GameManager.playSound(player, Sound.BURP);
      }
      Bukkit.broadcastMessage(GameManager.prefix + " §cA Invencibilidade acabou, PvP liberado.");
      for (Player player : Bukkit.getOnlinePlayers())
      {
        ChatBuilder.sendTitle(player, "§c§lA INVENCIBILIDADE ACABOU");
        ChatBuilder.sendSubtitle(player, "§7PvP liberado");
      }
      ArenaBlocks.getInstance().enablePvp();
      // startGame cancels this task and sets the game time to 0, which the decrement would undo.
      return;
    }
    GameManager.timeLeft -= 1;
  }
}
