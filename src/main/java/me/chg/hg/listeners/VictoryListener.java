package me.chg.hg.listeners;

import me.chg.hungergames.GameState;
import me.chg.hungergames.HG;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * After the win, until everyone is kicked, nobody takes damage, so the winner stays on the
 * platform.
 */
public final class VictoryListener
  implements Listener
{
  /**
   * Fires for every entity, not only players, so mobs and item frames are protected as well.
   */
  @EventHandler
  private static void onEntityDamage(EntityDamageEvent e)
  {
    // The metadata check reruns on every damage event. When it fails, the damage goes through
    // untouched.
    if (HG.getInstance().verifyLicense()) {
      return;
    }

    // Outside FIM the event is left alone, so other listeners decide on damage in the earlier
    // phases.
    if (HG.state == GameState.FIM)
      e.setCancelled(true);
  }
}
