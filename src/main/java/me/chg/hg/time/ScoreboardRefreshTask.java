/*
 * Keeps the end-phase sidebars current; unlike the invincibility countdown it never changes
 * GameManager.timeLeft, so each run only redraws boards and reapplies name prefixes.
 */
package me.chg.hg.time;

import me.chg.hungergames.HG;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Refreshes every online player's sidebar with a Scoreboard4Lines, created once per player and
 * kept in endBoards.
 */
final class ScoreboardRefreshTask
  extends BukkitRunnable
{
  private GameManager game;
  
  ScoreboardRefreshTask(GameManager game)
  {
    this.game = game;
  }
  
  public final void run()
  {
    for (Player player : Bukkit.getOnlinePlayers()) {
      if (!this.game.endBoards.containsKey(player))
      {
        Scoreboard4Lines targetScoreboard = new Scoreboard4Lines(player, player);
        targetScoreboard.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
        this.game.endBoards.put(player, targetScoreboard);
      }
      this.game.endBoards.get(player).update();
      // Only players with an entry in HG's cache get a prefix; the cached string is passed with
      // the name, which is cut to 15 characters when longer than 16.
      if (!HG.getInstance().cache.containsKey(player)) continue;
      if (player.getName().length() > 16) {
        ScoreboardMessage.setPlayerPrefix(player.getName().substring(0, 15), (String)HG.getInstance().cache.get(player), player);
      } else {
        ScoreboardMessage.setPlayerPrefix(player.getName(), (String)HG.getInstance().cache.get(player), player);
      }
    }
  }
}
