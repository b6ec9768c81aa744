package me.chg;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.Event;

/** A fresh stand-in server in a temp folder with the stand-ins and cHG (plugin.yml and config.yml from the class path). */
public final class TestServer {

    public final File folder;
    public final CraftServer server;
    private final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();

    public TestServer() throws IOException {
        this(null);
    }

    /** pluginYml: the text of another plugin.yml, or null for the bundled one. */
    public TestServer(String pluginYml) throws IOException {
        folder = Files.createTempDirectory("chg-test").toFile();
        server = new CraftServer(folder);
        server.loadStandIns();
        server.loadPlugin(plugin, pluginYml);
        server.enablePlugins();
    }

    /** cHG's classes (target/classes) in a loader of their own, so each server starts with fresh statics. */
    private final ClassLoader plugin = new URLClassLoader(new URL[] {classes()}, TestServer.class.getClassLoader()) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("me.chg.") || name.startsWith("me.chg.Test")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                return c != null ? c : findClass(name);
            }
        }
    };

    private static URL classes() {
        try {
            return new File("target/classes").toURI().toURL();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static field of a cHG class, as this server's plug-in sees it. */
    public Object get(String className, String field) throws ReflectiveOperationException {
        Field f = plugin.loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** null when refused. */
    public CraftPlayer join(String name) {
        CraftPlayer p = server.join(name);
        if (p != null) {
            players.put(name, p);
        }
        return p;
    }

    /** Joins with these permissions (granted first) and registers, as a player must before commands. */
    public CraftPlayer player(String name, String... nodes) {
        for (String node : nodes) {
            console("pex user " + name + " add " + node);
        }
        CraftPlayer p = join(name);
        chat(name, "/register senha");
        return p;
    }

    public void quit(String name) {
        server.quit(name);
    }

    /** Chat, or a command when text starts with "/". */
    public void chat(String name, String text) {
        server.chat(name, text);
    }

    public void console(String command) {
        server.console(command);
    }

    public void tick(int n) {
        server.tick(n);
    }

    public <T extends Event> T call(T event) {
        return server.callEvent(event);
    }

    /** Everything the player got (kept after the player left); the console's lines for "CONSOLE". */
    public List<String> messages(String name) {
        if (name.equals("CONSOLE")) {
            return server.getConsoleLog();
        }
        return players.containsKey(name) ? players.get(name).getMessages() : new ArrayList<String>();
    }

    public String last(String name) {
        List<String> m = messages(name);
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    /** Shuts the server down and deletes its folder. */
    public void stop() throws IOException {
        server.shutdown();
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
