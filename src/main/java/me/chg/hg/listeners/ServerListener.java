package me.chg.hg.listeners;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * The server list's MOTD once the match has ended; the other phases set theirs in their own
 * listeners.
 */
public final class ServerListener
  implements Listener
{
  /**
   * Runs for every ping in any phase; it changes the MOTD only at the end of the match.
   */
  @EventHandler
  private static void onServerPing(ServerListPingEvent e)
  {
    // verifyLicense runs again on every ping. When it fails it also disables the plugin and
    // broadcasts, and the MOTD is left as it was.
    if (HG.getInstance().verifyLicense()) {
      return;
    }

    // A null state also returns here, because the comparison uses != rather than equals.
    if (HG.state != GameState.FIM) {
      return;
    }

    e.setMotd(HG.prefix + " §7Torneio finalizado." + "\n" + "§cServidor reiniciando");
  }
}
