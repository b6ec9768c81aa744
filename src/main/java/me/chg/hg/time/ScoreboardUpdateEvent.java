/*
 * A Bukkit event carrying no data; every instance returns the same static HandlerList from
 * getHandlers.
 */
package me.chg.hg.time;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class ScoreboardUpdateEvent
  extends Event
{
  private static final HandlerList handlerList = new HandlerList();
  
  private static HandlerList getHandlerList()
  {
    return handlerList;
  }
  
  public final HandlerList getHandlers()
  {
    return handlerList;
  }
}
