// Stand-in for the server's relocated Mojang authlib (Yggdrasil service): answers from a local file.
package net.minecraft.util.com.mojang.authlib.yggdrasil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.yaml.snakeyaml.Yaml;

import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.minecraft.MinecraftSessionService;
import net.minecraft.util.com.mojang.authlib.properties.Property;

/**
 * Mojang's session service is not rebuilt. Profile look-ups are answered from the known profiles
 * in {@link #profiles}, laid out as
 * <pre>
 * Notch:
 *   uuid: 069a79f4-44e9-4726-a5be-fca90e38aaf5
 *   value: (textures value)
 * </pre>
 * A profile matches by uuid, or by name (the stand-in server runs offline, so the plug-in holds
 * offline UUIDs).
 */
public class YggdrasilAuthenticationService {
    /** The known profiles, in the server folder (CraftServer points it there). */
    public static File profiles = new File("profiles.yml");

    /**
     * Proxy and client token are ignored.
     */
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService() {
            @Override
            public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
                for (Map.Entry<Object, Map<String, Object>> e : load().entrySet()) {
                    String name = String.valueOf(e.getKey());
                    UUID id = UUID.fromString(String.valueOf(e.getValue().get("uuid")));
                    if (id.equals(profile.getId()) || name.equalsIgnoreCase(profile.getName())) {
                        GameProfile known = new GameProfile(id, name);
                        // The property carries no signature, whatever requireSecure asks, unlike a
                        // session service answer.
                        known.getProperties().put("textures", new Property("textures", (String) e.getValue().get("value")));
                        return known;
                    }
                }
                return profile;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Map<String, Object>> load() {
        if (!profiles.exists()) {
            return Collections.emptyMap();
        }
        try (InputStream in = new FileInputStream(profiles)) {
            Map<Object, Map<String, Object>> map = (Map<Object, Map<String, Object>>) new Yaml().load(in);
            return map == null ? Collections.<Object, Map<String, Object>>emptyMap() : map;
        } catch (IOException ex) {
            throw new RuntimeException("profiles.yml: " + ex.getMessage(), ex);
        }
    }
}
