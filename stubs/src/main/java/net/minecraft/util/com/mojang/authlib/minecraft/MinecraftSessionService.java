// Stand-in for the server's relocated Mojang authlib (session service): only what cHG calls.
package net.minecraft.util.com.mojang.authlib.minecraft;

import net.minecraft.util.com.mojang.authlib.GameProfile;

public interface MinecraftSessionService {
    /** The known profile with that id (or name) and its properties; the given one when unknown. */
    GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure);
}
