// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event;

/** Base of every event; each concrete event names its own HandlerList. */
public abstract class Event {

    public abstract HandlerList getHandlers();
}
