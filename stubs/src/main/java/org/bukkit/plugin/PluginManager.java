// Stand-in for the Bukkit API (Spigot 1.7.10): plug-ins and event dispatch, only what cHG and the host call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {

    /** One @EventHandler method of one registered listener. */
    private static final class Registered {
        Plugin plugin;
        Listener listener;
        Method method;
        EventHandler info;
    }

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final List<Registered> handlers = new ArrayList<Registered>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getDescription().getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Marks it enabled, then onEnable; a failure is logged and disables it. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // Fires no PluginEnableEvent, which Bukkit calls after onEnable.
        server.getLogger().info("Enabling " + fullName(plugin));
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            server.getLogger().severe("Error occurred while enabling " + fullName(plugin) + ": " + t);
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /** onDisable, then its tasks are cancelled and its listeners dropped. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.getLogger().info("Disabling " + fullName(plugin));
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            server.getLogger().severe("Error occurred while disabling " + fullName(plugin) + ": " + t);
        }
        // Fires no PluginDisableEvent and unregisters no services or plugin channels, both of
        // which Bukkit does on disable.
        server.getScheduler().cancelTasks(plugin);
        for (Iterator<Registered> it = handlers.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    /** Last loaded first. */
    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    /** Every @EventHandler method the class declares (any access) or inherits publicly. */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>();
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        Collections.addAll(methods, listener.getClass().getMethods());
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic() || m.getParameterTypes().length != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                // Bad signatures are skipped silently; Bukkit logs each one as an invalid
                // EventHandler method signature.
                continue;
            }
            m.setAccessible(true);
            Registered r = new Registered();
            r.plugin = plugin;
            r.listener = listener;
            r.method = m;
            r.info = info;
            handlers.add(r);
        }
    }

    /** Handlers whose parameter type takes the event, LOWEST to MONITOR, in registration order within one priority. */
    public void callEvent(Event event) {
        List<Registered> matching = new ArrayList<Registered>();
        // Matches on the parameter type alone, so a handler for Event or PlayerEvent gets every
        // matching event; Bukkit dispatches through the HandlerList of the class that declares
        // getHandlerList and refuses handlers for events without one.
        for (Registered r : handlers) {
            if (r.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                matching.add(r);
            }
        }
        Collections.sort(matching, new Comparator<Registered>() {
            @Override
            public int compare(Registered a, Registered b) {
                return a.info.priority().compareTo(b.info.priority());
            }
        });
        for (Registered r : matching) {
            if (r.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                server.getLogger().severe("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + fullName(r.plugin) + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String fullName(Plugin plugin) {
        return plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion();
    }
}
