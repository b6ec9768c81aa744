// Stand-in for the server's relocated Guava (Spigot 1.7.10): com.google.common.cache.CacheLoader.
package net.minecraft.util.com.google.common.cache;

public abstract class CacheLoader<K, V> extends com.google.common.cache.CacheLoader<K, V> {
}
