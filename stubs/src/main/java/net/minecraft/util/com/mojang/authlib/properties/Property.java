// Stand-in for the server's relocated Mojang authlib (profile Property): only what cHG calls.
package net.minecraft.util.com.mojang.authlib.properties;

public class Property {
    private final String value;

    public Property(String name, String value) {
        // The name is dropped.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
