/*
 * Holds the one shared game clock and the single scheduled task for whichever phase is running.
 * Each start method sets HG.state, cancels the stored task, resets timeLeft and schedules its
 * phase task every 20 ticks with no delay. It stores that task so the next phase can cancel it.
 * The phase tasks in this package read and change timeLeft directly and keep per-player boards in
 * the maps below.
 */
package me.chg.hg.time;

import com.google.common.collect.Maps;

import java.util.Map;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;
import me.chg.hg.arena.ArenaBlocks;
import me.chg.hg.display.ScoreboardMessage;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public final class GameManager {
	/**
	 * There is one board map per phase, and tasks add a player's board the first time they see
	 * that player.
	 */
	Map<Player, ScoreboardMessage> countdownBoards = Maps.newHashMap();
	Map<Player, ScoreboardMessage> invincibilityBoards = Maps.newHashMap();
	Map<Player, ScoreboardMessage> gameBoards = Maps.newHashMap();
	Map<Player, ScoreboardMessage> endBoards = Maps.newHashMap();
	static String prefix = HG.prefix;
	private static GameManager instance = new GameManager();
	private static BukkitTask task = null;
	static int timeLeft;
	static int countdownStart;

	public static GameManager getInstance() {
		return instance;
	}

	public final void startCountdown() {
		if (!HG.getInstance().verifyLicense()) {
			HG.state = GameState.COMECANDO;
			cancel();
			// The first countdown runs from 300 seconds; countdownStart is the shorter length used
			// when CountdownTask restarts for lack of players.
			timeLeft = 300;
			countdownStart = 180;
			task = (new CountdownTask(this)).runTaskTimer(HG.getInstance(), 0L, 20L);
		}

	}

	public final void startInvincibility() {
		if (!HG.getInstance().verifyLicense()) {
			HG.state = GameState.INVENCIBILIDADE;
			cancel();
			timeLeft = 120;
			task = (new InvincibilityTask(this)).runTaskTimer(HG.getInstance(), 0L, 20L);
		}

	}

	public final void startGame() {
		if (!HG.getInstance().verifyLicense()) {
			HG.state = GameState.JOGO;
			cancel();
			// Game time counts up from zero in SupplyDropTask, so timeLeft is elapsed seconds in
			// this phase.
			timeLeft = 0;
			task = (new SupplyDropTask(this)).runTaskTimer(HG.getInstance(), 0L, 20L);
			// After the task is tracked, so a win found here cancels it.
			ArenaBlocks.onGameStart();
		}

	}

	public final void startEndTimer() {
		task = (new ScoreboardRefreshTask(this)).runTaskTimer(HG.getInstance(), 0L, 20L);
	}

	public static void cancel() {
		if (!HG.getInstance().verifyLicense()) {
			if (task != null) {
				task.cancel();
			}

		}
	}

	public static void setTimeLeft(int x) {
		timeLeft = x;
	}

	public static Integer getTimeLeft() {
		return timeLeft;
	}

	/**
	 * Minutes are shown only when at least one full minute is present, and seconds are
	 * zero-padded: 125 gives "2m 05s", 45 gives "45s" and 5 gives "05s".
	 */
	public static String formatTime(int x) {
		String minutes = "" + x / 60;
		String segundos = x % 60 < 10 ? "0" + x % 60 : "" + x % 60;
		return x / 60 > 0 ? minutes + "m" + " " + segundos + "s" : segundos + "s";
	}

	private static String formatClock(int x) {
		String minutes = "" + x / 60;
		String segundos = x % 60 < 10 ? "0" + x % 60 : "" + x % 60;
		return x / 60 > 0 ? minutes + ":" + segundos : segundos;
	}

	protected static void playSound(Player p, Sound s) {
		if (!HG.getInstance().verifyLicense()) {
			p.playSound(p.getLocation(), s, 1.0F, 1.0F);
		}

	}
}
