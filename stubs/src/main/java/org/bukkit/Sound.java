// Stand-in for the Bukkit API (Spigot 1.7.10): the sounds cHG plays.
package org.bukkit;

public enum Sound {
    ANVIL_BREAK,
    BURP,
    CLICK,
    LEVEL_UP,
    NOTE_BASS_DRUM,
    STEP_GRAVEL
}
