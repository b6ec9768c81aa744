package me.chg.hg.display;

import java.net.Proxy;
import java.util.UUID;

import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

/**
 * Asks the session service for the name of an account UUID (used by UuidCacheLoader). The name is
 * null when the service does not know the account.
 */
final class NameLookup
{
	/**
	 * Each call sends a request to the session service and blocks the calling thread until the
	 * reply.
	 */
	String lookupNameFromMojang(UUID id)
	{
		return new YggdrasilAuthenticationService(Proxy.NO_PROXY, "").createMinecraftSessionService().fillProfileProperties(new GameProfile(id, null), true).getName();
	}
}
