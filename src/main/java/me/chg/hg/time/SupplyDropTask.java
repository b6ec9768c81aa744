/*
 * Runs each second of the main game phase and refreshes every online player's game sidebar and
 * name prefix. It then uses GameManager.timeLeft as elapsed seconds, counted up from 0 by the
 * increment at the end. Mini feasts spawn every 300 seconds and the main feast spawns at 900.
 */
package me.chg.hg.time;

import java.util.Random;

import me.chg.hungergames.HG;
import me.chg.hg.arena.Feast;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class SupplyDropTask extends BukkitRunnable {
	private GameManager game;

	SupplyDropTask(GameManager game) {
		super();
		this.game = game;
	}

	public final void run() {
		Player[] onlinePlayers;
		int playerCount = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

		for (int i = 0; i < playerCount; ++i) {
			Player player;
			Scoreboard3Lines board;
			if (!this.game.gameBoards.containsKey(player = onlinePlayers[i])) {
				board = new Scoreboard3Lines(player, player);
				board.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
				this.game.gameBoards.put(player, board);
			}

			this.game.gameBoards.get(player).update();
			if (!HG.getInstance().cache.containsKey(player)) continue;
			if (player.getName().length() > 16) {
				ScoreboardMessage.setPlayerPrefix(player.getName().substring(0, 15),
						(String) HG.getInstance().cache.get(player), player);
			} else {
				ScoreboardMessage.setPlayerPrefix(player.getName(),
						(String) HG.getInstance().cache.get(player), player);
			}
		}

		// Fires at 300, 600, 900 and so on, while 0 is excluded by the lower bound. At 900 both
		// the mini feast and the main feast spawn.
		if (GameManager.timeLeft % 300 == 0 && GameManager.timeLeft > 299) {
			Feast.spawnMiniFeast();
		}

		if (GameManager.timeLeft == 900) {
			// The feast column is picked at x and z from 0 to 79 in the world named "world".
			int x = (new Random()).nextInt(80);
			int z = (new Random()).nextInt(80);
			int y = 100;

			boolean stop = false;

			// Walk down from y = 100 until the first non-air block
			Location loc;
			do {
				loc = new Location(Bukkit.getWorld("world"), x, y, z);
				if (loc.getBlock().getType() == Material.AIR) {
					--y;
				} else {
					stop = true;
					loc = new Location(Bukkit.getWorld("world"), x, y, z);
				}
			} while (!stop);

			Feast.getInstance().spawn(loc);
		}

		++GameManager.timeLeft;
	}

	/**
	 * @return the game
	 */
	private static GameManager getGame(SupplyDropTask task) {
		return task.game;
	}
}
