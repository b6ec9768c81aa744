// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event;

/** Base of every event; the host dispatches by the handler methods' parameter types. */
public abstract class Event {
}
