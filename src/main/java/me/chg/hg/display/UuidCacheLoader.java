/*
 * A Guava CacheLoader that turns a UUID key into a name by calling lookupNameFromMojang on its
 * NameLookup owner.
 */
package me.chg.hg.display;

import java.util.UUID;

import net.minecraft.util.com.google.common.cache.CacheLoader;

final class UuidCacheLoader extends CacheLoader
{
	private NameLookup owner;
	
    UuidCacheLoader(NameLookup lookup)
    {
        this.owner = lookup;
    }

    private String lookupName(UUID id)
    {
        return owner.lookupNameFromMojang(id);
    }
    
	@Override
	public final Object load(Object uuid)
	{
        // A key of any other type fails this cast.
        return lookupName((UUID) uuid);
	}
}
