// Stand-in for the server's relocated Guava (Spigot 1.7.10): hands on to com.google.common.collect.Lists.
package net.minecraft.util.com.google.common.collect;

import java.util.ArrayList;

public final class Lists {
    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return com.google.common.collect.Lists.newArrayList();
    }
}
