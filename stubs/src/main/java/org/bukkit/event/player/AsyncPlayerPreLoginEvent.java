// Stand-in for the Bukkit API (Spigot 1.7.10): only what cHG calls.
package org.bukkit.event.player;

import java.util.UUID;
import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {

    private final String name;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    /**
     * The uniqueId is dropped; Bukkit keeps it for getUniqueId.
     */
    public AsyncPlayerPreLoginEvent(String name, UUID uniqueId) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        kickMessage = message;
    }

    public enum Result {
        ALLOWED, KICK_OTHER
    }
}
