/*
 * Builds the sidebar lines for one target player from the ScoreboardA1 config list, filling
 * placeholders with that player's group, rank, coins and kits, the shared timeLeft and the player
 * count.
 */
package me.chg.hg.time;

import java.util.Iterator;

import me.chg.hungergames.HG;
import me.chg.hungergames.KitManager;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.display.PlayerStats;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class Scoreboard1Lines
  extends ScoreboardMessage
{
  private final Player target;
  
  Scoreboard1Lines(Player viewer, Player target)
  {
    super(viewer);
    this.target = target;
  }
  
  @Override
  public final void update()
  {
    String[] lines = new String[HG.getInstance().getConfig().getStringList("ScoreboardA1").size()];
    // Entries are stored back to front: with three entries the first goes to index 2 and the last
    // to index 0, and an empty list gives an empty array.
    int i = HG.getInstance().getConfig().getStringList("ScoreboardA1").size() - 1;
    Iterator<String> entries = HG.getInstance().getConfig().getStringList("ScoreboardA1").iterator();
    while (entries.hasNext())
    {
      String entry = entries.next();
      // The & to § swap runs before the placeholders, so substituted values keep any & unchanged.
      lines[(i--)] = entry.replace("&", "§").replace("{grupo}", PlayerStats.getInstance().getGroup(this.target)).replace("{rank}", PlayerStats.getInstance().getRank(this.target)).replace("{coins}", PlayerStats.getInstance().getCoins(this.target) + "").replace("{tempo}", GameManager.formatTime(GameManager.timeLeft)).replace("{jogadores}", LobbyManager.getInstance().getPlayers().length + "/" + Bukkit.getMaxPlayers()).replace("{kit}", KitManager.getInstance().getPrimaryKit(this.target)).replace("{kit2}", KitManager.getInstance().getSecondaryKit(this.target));
    }
    setLines(lines);
  }
}
