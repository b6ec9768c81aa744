// Stand-in for the Bukkit API (Spigot 1.7.10): the world effects cHG plays.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES,
    SMOKE,
    STEP_SOUND
}
