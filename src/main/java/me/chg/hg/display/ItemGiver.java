/*
 * Gives each player one random match item, stored by name in PlayerItemStore, and refuses a second
 * draw to a player already in the static givenPlayers list.
 */
package me.chg.hg.display;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

public final class ItemGiver 
{
    private static ArrayList<Player> givenPlayers = new ArrayList<Player>();
    
    public static void giveRandomItem(final Player player) 
    {
        if (givenPlayers.contains(player)) 
        {
            player.sendMessage("§cVoce já pegou seu item da partida!");
            
            return;
        }
        
        givenPlayers.add(player);
        
        final Random r = new Random();
        
        // BaldeDeAgua is listed twice, so it is drawn with chance 2/7 and each other item with
        // 1/7.
        List<String> items = Arrays.asList("BaldeDeAgua", "BaldeDeAgua", "EspadaDeMadeira", "EspadaDePedra", "EspadaDeFerro", "5xSopas", "3xFerros");
        
        PlayerItemStore.setItem(player, items.get(r.nextInt(items.size())));
        
        player.sendMessage("§aSorteando...");
        
        player.sendMessage("§aSeu item da partida é: §e" + PlayerItemStore.getItem(player));
    }
}
