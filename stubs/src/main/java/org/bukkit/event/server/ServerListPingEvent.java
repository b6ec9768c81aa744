// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {

    private String motd;

    public ServerListPingEvent(String motd, int maxPlayers) {
        this.motd = motd;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    /**
     * No-op here; Bukkit changes the shown maximum.
     */
    public void setMaxPlayers(int maxPlayers) {
    }
}
