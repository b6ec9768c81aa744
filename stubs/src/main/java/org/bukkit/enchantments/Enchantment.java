// Stand-in for the Bukkit API (Spigot 1.7.10): enchantments looked up by their real 1.7 ids (the feast config names them by id).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public final class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();

    static {
        String[] names = {
            "0 PROTECTION_ENVIRONMENTAL", "1 PROTECTION_FIRE", "2 PROTECTION_FALL", "3 PROTECTION_EXPLOSIONS",
            "4 PROTECTION_PROJECTILE", "5 OXYGEN", "6 WATER_WORKER", "7 THORNS",
            "16 DAMAGE_ALL", "17 DAMAGE_UNDEAD", "18 DAMAGE_ARTHROPODS", "19 KNOCKBACK", "20 FIRE_ASPECT",
            "21 LOOT_BONUS_MOBS", "32 DIG_SPEED", "33 SILK_TOUCH", "34 DURABILITY", "35 LOOT_BONUS_BLOCKS",
            "48 ARROW_DAMAGE", "49 ARROW_KNOCKBACK", "50 ARROW_FIRE", "51 ARROW_INFINITE", "61 LUCK", "62 LURE"
        };
        for (String entry : names) {
            String[] parts = entry.split(" ");
            BY_ID.put(Integer.parseInt(parts[0]), new Enchantment(parts[1]));
        }
    }

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    /** The enchantment with this id, or null for an unknown id. */
    public static Enchantment getById(int id) {
        return BY_ID.get(id);
    }

    @Override
    public String toString() {
        // Only the name here; Bukkit's toString also shows the id.
        return name;
    }
}
