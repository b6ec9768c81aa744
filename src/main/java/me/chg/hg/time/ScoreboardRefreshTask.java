package me.chg.hg.time;

import me.chg.hungergames.HG;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Refreshes every online player's sidebar with a Scoreboard4Lines, created once per player and
 * kept in playerData.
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
    for (Player players : Bukkit.getOnlinePlayers()) {
      // Players seen for the first time get a new sidebar titled from the "TituloScoreboard"
      // setting; later runs only update it.
      if (!this.game.playerData.containsKey(players))
      {
        Scoreboard4Lines targetScoreboard = new Scoreboard4Lines(players, players);
        targetScoreboard.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
        this.game.playerData.put(players, targetScoreboard);
      }
      ((ScoreboardMessage)this.game.playerData.get(players)).update();
      if (!HG.getInstance().cache.containsKey(players)) continue;
      // Names over 16 characters are shortened to their first 15 before the prefix is applied.
      if (players.getName().length() > 16) {
        ScoreboardMessage.setPlayerPrefix(players.getName().substring(0, 15), (String)HG.getInstance().cache.get(players), players);
      } else {
        ScoreboardMessage.setPlayerPrefix(players.getName(), (String)HG.getInstance().cache.get(players), players);
      }
    }
  }
}
