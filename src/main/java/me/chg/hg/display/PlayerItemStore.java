/*
 * Maps player names to a match item string, alongside a helper that upper-cases a string's first
 * letter and one that shows a lightning effect at an entity and sets its block to air. Entries are
 * keyed by name, so a player who reconnects under the same name keeps the entry.
 */
package me.chg.hg.display;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class PlayerItemStore
{
	private static Map<String, String> items = new HashMap<String, String>();
    
	@SuppressWarnings("unused")
	
	private static String capitalize(String input)
	{
       if (input.length() == 0) 
       {
            return input;
        }
        return input.substring(0, 1).toUpperCase() + input.substring(1);
    }
	
	public static String getItem(Player player)
	{
		// Reading also stores the default "Nenhum" for an unknown name, so a later containsKey
		// finds it.
		if (!items.containsKey(player.getName())) items.put(player.getName(), "Nenhum");
		
		return items.get(player.getName());
	}
	
	public static void setItem(Player player, String item)
	{
		items.put(player.getName(), item);
	}
	
	@SuppressWarnings("unused")
	
	private static void removeItem(Player player) { items.remove(player.getName()); }

    @SuppressWarnings("unused")
    
	private static void strikeAndClear(Entity entity)
    {
        Location location = entity.getLocation();

        location.getWorld().strikeLightningEffect(location);

        location.getBlock().setType(Material.AIR);
    }
}
