// Stand-in for CraftBukkit's console program (Spigot 1.7.10): runs the server with one plug-in jar in the current folder.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * java -cp stubs.jar:deps org.bukkit.craftbukkit.v1_7_R4.Main plugin.jar
 * Standard input: "join NAME", "quit NAME", "NAME: text" (chat or /command), "stop", else a console command.
 */
public final class Main {

    private static final Pattern CHAT = Pattern.compile("^(\\S+): (.*)$");

    public static void main(String[] args) throws Exception {
        // Takes one argument, a plug-in jar; CraftBukkit's Main takes server options instead and
        // loads plug-ins from the plugins folder.
        if (args.length != 1) {
            System.err.println("Usage: java -cp <stubs and deps> org.bukkit.craftbukkit.v1_7_R4.Main <plugin.jar>");
            System.exit(2);
        }
        File jar = new File(args[0]);
        String pluginYml;
        try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
            pluginYml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        CraftServer server = new CraftServer(new File("."));
        server.loadStandIns();
        server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader()), pluginYml);
        server.enablePlugins();

        // Lines are read here and run on the tick thread.
        final ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<String>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    for (String line; (line = in.readLine()) != null;) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "console reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        while (!server.isStopped()) {
            for (String line; !server.isStopped() && (line = lines.poll()) != null;) {
                try {
                    handle(server, line.trim());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.tick();
            next += 50000000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
            } else {
                next = System.nanoTime();
            }
        }
        System.exit(0);
    }

    private static void handle(CraftServer server, String line) {
        if (line.isEmpty()) {
            return;
        }
        Matcher chat = CHAT.matcher(line);
        if (line.startsWith("join ")) {
            server.join(line.substring(5).trim());
        } else if (line.startsWith("quit ")) {
            server.quit(line.substring(5).trim());
        } else if (chat.matches()) {
            server.chat(chat.group(1), chat.group(2));
        } else {
            server.console(line);
        }
    }
}
