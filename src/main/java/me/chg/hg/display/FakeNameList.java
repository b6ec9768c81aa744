/*
 * Keeps a static pool of names from the FakesAleatorios config list; randomName picks one at
 * random with & turned into §, or returns null while the pool is empty.
 */
package me.chg.hg.display;

import java.util.ArrayList;
import java.util.Random;

import me.chg.hungergames.HG;

public final class FakeNameList 
{
    private static ArrayList<String> names = new ArrayList<String>();
    
    public FakeNameList() 
    {
    	// Every construction appends the list again, so two instances hold each name twice.
    	names.addAll(HG.getInstance().getConfig().getStringList("FakesAleatorios"));
    }
    
    public static String randomName() 
    {
        if (names.size() > 0) return names.get(new Random().nextInt(names.size())).replace("&", "§");
        
        return null;
    }
}
