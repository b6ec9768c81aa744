// Stand-in for the server's relocated Guava (Spigot 1.7.10): hands on to com.google.common.collect.Maps.
package net.minecraft.util.com.google.common.collect;

import java.util.HashMap;

public final class Maps {
    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return com.google.common.collect.Maps.newHashMap();
    }
}
