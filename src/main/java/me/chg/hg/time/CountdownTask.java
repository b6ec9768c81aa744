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

/**
 * Runs once a second during the pre-game countdown. It refreshes the lobby scoreboards, then
 * announces the time left and starts or restarts the match at zero.
 */
final class CountdownTask extends BukkitRunnable {
	private GameManager game;

	CountdownTask(GameManager game) {
		super();
		this.game = game;
	}

	public final void run() {
		Player[] arcadePlayer;
		int playerCount = (arcadePlayer = Bukkit.getOnlinePlayers()).length;

		for (int i = 0; i < playerCount; ++i) {
			Player player = arcadePlayer[i];
			Scoreboard1Lines score;
			// Each player's board is created the first time they are seen and kept in game.boards,
			// so a player who joins mid-countdown gets one on the next tick.
			if (!this.game.boards.containsKey(player)) {
				score = new Scoreboard1Lines(player, player);
				score.createSidebar(HG.getInstance().getSettings().getString("TituloScoreboard").replace("&", "§"));
				this.game.boards.put(player, score);
			}

			((ScoreboardMessage) this.game.boards.get(player)).update();
			if (HG.getInstance().cache.containsKey(player)) {
				// Names longer than 16 characters are cut to their first 15; a name of exactly 16
				// is kept whole.
				if (player.getName().length() > 16) {
					ScoreboardMessage.setPlayerPrefix(player.getName().substring(0, 15),
							(String) HG.getInstance().cache.get(player), player);
				} else {
					ScoreboardMessage.setPlayerPrefix(player.getName(),
							(String) HG.getInstance().cache.get(player), player);
				}
			}
		}

		// Between 300 and 61 seconds, announcements go out only on whole minutes: 300, 240,
		// 180 and 120 show as 5, 4, 3 and 2 minutes.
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
			int i1 = (trainingPlayers = LobbyManager.getInstance().getTrainingPlayers()).length;

			for (int d = 0; d < i1; ++d) {
				Player player1 = trainingPlayers[d];
				LobbyManager.getInstance();
				LobbyManager.teleportToSpawn(player1);
			}
		} else if (GameManager.timeLeft < 6 && GameManager.timeLeft > 1) {
			Player[] onlinePlayers;
			int i1 = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

			for (int d = 0; d < i1; ++d) {
				Player player2 = onlinePlayers[d];
				GameManager.playSound(player2, Sound.CLICK);
			}

			Bukkit.broadcastMessage(GameManager.prefix + " §bTorneio iniciando em " + GameManager.timeLeft
					+ " segundos.");
			sendTitles("§6§lINICIANDO EM:", "§e" + GameManager.timeLeft + " §7segundos");
		} else if (GameManager.timeLeft == 1) {
			Player[] onlinePlayers;
			int i1 = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

			for (int d = 0; d < i1; ++d) {
				Player player3 = onlinePlayers[d];
				GameManager.playSound(player3, Sound.CLICK);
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
				int i1 = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

				for (int d = 0; d < i1; ++d) {
					Player player4 = onlinePlayers[d];
					// Only lobby players who still hold a compass get the lobby set up again.
					if (player4.getInventory().contains(Material.COMPASS)
							&& LobbyManager.getInstance().isPlayer(player4)) {
						LobbyManager.getInstance();
						LobbyManager.setupLobby(player4);
						GameManager.playSound(player4, Sound.BURP);
					}
				}

				Bukkit.broadcastMessage(
						GameManager.prefix + " §cContagem reiniciada, Jogadores insuficientes.");
				sendTitles("§c§lTORNEIO", "§7contagem reiniciada");
			} else {
				Player[] onlinePlayers;
				int i1 = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

				for (int d = 0; d < i1; ++d) {
					Player player5 = onlinePlayers[d];
					GameManager.playSound(player5, Sound.BURP);
					player5.closeInventory();
				}

				Bukkit.broadcastMessage(GameManager.prefix + " §bO Torneio começou, Boa sorte a todos.");
				sendTitles("§c§lTORNEIO", "§7o torneio começou! §aBoa Sorte§7!");
				// With 5 or more players the match begins; startInvincibility cancels this task and
				// sets the time, so the decrement below is skipped.
				ArenaBlocks.getInstance().startMatch();
				return;
			}
		}

		--GameManager.timeLeft;
	}

	private static void sendTitles(String title, String subtitle) {
		Player[] onlinePlayers;
		int i1 = (onlinePlayers = Bukkit.getOnlinePlayers()).length;

		for (int d = 0; d < i1; ++d) {
			ChatBuilder.sendTitle(onlinePlayers[d], title);
			ChatBuilder.sendSubtitle(onlinePlayers[d], subtitle);
		}
	}

	/**
	 * @return the game
	 */
	private static GameManager getGame(CountdownTask task) {
		return task.game;
	}
}
