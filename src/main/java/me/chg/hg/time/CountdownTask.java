/*
 * Drives the pre-match countdown as a repeating task that GameManager.startCountdown schedules
 * every 20 ticks, so each run is one second. A run first refreshes every online player's sidebar
 * and name prefix, then picks at most one announcement branch from the shared static
 * GameManager.timeLeft, and finally decrements it. The per-player boards live in the GameManager
 * instance passed in, while timeLeft, countdownStart and prefix are package-level statics shared
 * with the other phase tasks. At zero the run either resets the clock or starts the match and
 * returns early.
 */
package me.chg.hg.time;

import me.chg.hungergames.HG;
import me.chg.hungergames.LobbyManager;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ChatBuilder;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

final class CountdownTask extends BukkitRunnable {
	private GameManager game;

	CountdownTask(GameManager game) {
		super();
		this.game = game;
	}

	public final void run() {
		Player[] players;
		// The online players are taken as an array here; the later branches fetch the array again,
		// so each one sees the list as it is at that point.
		int playerCount = (players = Bukkit.getOnlinePlayers()).length;

		for (int i = 0; i < playerCount; ++i) {
			Player player = players[i];
			Scoreboard1Lines score;
			// Each player's board is created the first time they are seen and kept in
			// game.countdownBoards, so a player who joins mid-countdown gets one on the next tick.
			if (!this.game.countdownBoards.containsKey(player)) {
				score = new Scoreboard1Lines(player, player);
				score.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
				this.game.countdownBoards.put(player, score);
			}

			this.game.countdownBoards.get(player).update();
			if (HG.getInstance().cache.containsKey(player)) {
				// Names over 16 characters are cut to their first 15 before being passed on, so a
				// 17-character name becomes 15 characters, while a name of exactly 16 is passed
				// whole. The prefix text is whatever HG's cache holds for the player, cast to
				// String.
				if (player.getName().length() > 16) {
					ScoreboardMessage.setPlayerPrefix(player.getName().substring(0, 15),
							(String) HG.getInstance().cache.get(player), player);
				} else {
					ScoreboardMessage.setPlayerPrefix(player.getName(),
							(String) HG.getInstance().cache.get(player), player);
				}
			}
		}

		// Covers whole minutes above one: starting from 300, this fires at 300, 240, 180 and 120,
		// and 240 gives "4 minutos". 60 has its own branch for the singular.
		if (GameManager.timeLeft <= 300 && GameManager.timeLeft > 60
				&& GameManager.timeLeft % 60 == 0) {
			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em "
					+ (GameManager.timeLeft / 60) + " minutos.");
			sendTitles("§6§lINICIANDO EM:", "§e" + (GameManager.timeLeft / 60) + " §7minutos");
		} else if (GameManager.timeLeft == 60) {
			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em "
					+ (GameManager.timeLeft / 60) + " minuto.");
			sendTitles("§6§lINICIANDO EM:", "§e" + (GameManager.timeLeft / 60) + " §7minuto");
		} else if (GameManager.timeLeft == 15) {
			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em " + GameManager.timeLeft
					+ " segundos.");
			sendTitles("§6§lINICIANDO EM:", "§e" + GameManager.timeLeft + " §7segundos");
			Player[] trainingPlayers;
			int count = (trainingPlayers = LobbyManager.getInstance().getTrainingPlayers()).length;

			for (int i = 0; i < count; ++i) {
				Player player = trainingPlayers[i];
				LobbyManager.teleportToSpawn(player);
			}
		} else if (GameManager.timeLeft < 6 && GameManager.timeLeft > 1) {
			Player[] onlinePlayers;
			int count = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

			for (int i = 0; i < count; ++i) {
				Player player = onlinePlayers[i];
				GameManager.playSound(player, Sound.CLICK);
			}

			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em " + GameManager.timeLeft
					+ " segundos.");
			sendTitles("§6§lINICIANDO EM:", "§e" + GameManager.timeLeft + " §7segundos");
		} else if (GameManager.timeLeft == 1) {
			Player[] onlinePlayers;
			int count = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

			for (int i = 0; i < count; ++i) {
				Player player = onlinePlayers[i];
				GameManager.playSound(player, Sound.CLICK);
			}

			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em " + GameManager.timeLeft
					+ " segundo.");
			sendTitles("§6§lINICIANDO EM:", "§e" + GameManager.timeLeft + " §7segundo");
		} else if (GameManager.timeLeft == 0) {
			// With fewer than 5 lobby players the countdown restarts. It is set to
			// countdownStart + 1 because the decrement at the end of run brings it back
			// to countdownStart (180 after startCountdown).
			if (LobbyManager.getInstance().getPlayers().length < 5) {
				GameManager.timeLeft = GameManager.countdownStart + 1;
				Player[] onlinePlayers;
				int count = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

				for (int i = 0; i < count; ++i) {
					Player player = onlinePlayers[i];
					// Only players who both hold a compass and are registered lobby players have
					// their lobby set up again and hear the burp sound.
					if (player.getInventory().contains(Material.COMPASS)
							&& LobbyManager.getInstance().isPlayer(player)) {
						LobbyManager.setupLobby(player);
						GameManager.playSound(player, Sound.BURP);
					}
				}

				Bukkit.broadcastMessage(
						GameManager.prefix + " §cContagem reiniciada, Jogadores insuficientes.");
				sendTitles("§c§lTORNEIO", "§7contagem reiniciada");
			} else {
				Player[] onlinePlayers;
				int count = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

				for (int i = 0; i < count; ++i) {
					Player player = onlinePlayers[i];
					GameManager.playSound(player, Sound.BURP);
					player.closeInventory();
				}

				Bukkit.broadcastMessage(GameManager.prefix + " §bO Torneio começou, Boa sorte a todos.");
				sendTitles("§c§lTORNEIO", "§7o torneio começou! §aBoa Sorte§7!");
				// With 5 or more players the match begins; startInvincibility cancels this task and
				// sets the time, so the decrement below is skipped.
				ArenaBlocks.getInstance().startMatch();
				return;
			}
		}

		// Any other value, such as 200 or 30, only refreshes boards and counts down.
		--GameManager.timeLeft;
	}

	/**
	 * Sends the same title and subtitle to each player online at call time.
	 */
	private static void sendTitles(String title, String subtitle) {
		Player[] onlinePlayers;
		int count = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

		for (int i = 0; i < count; ++i) {
			ChatBuilder.sendTitle(onlinePlayers[i], title);
			ChatBuilder.sendSubtitle(onlinePlayers[i], subtitle);
		}
	}

	/**
	 * @return the game
	 */
	private static GameManager getGame(CountdownTask task) {
		return task.game;
	}
}
