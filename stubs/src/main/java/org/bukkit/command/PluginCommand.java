// Stand-in for the Bukkit API (Spigot 1.7.10): a command declared in a plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;

    /** The executor starts as the owning plug-in itself. */
    public PluginCommand(String name, String usage, Plugin owner, CommandExecutor executor) {
        super(name);
        this.owner = owner;
        this.usage = usage == null ? "" : usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Plugin getPlugin() {
        return owner;
    }

    /** Nothing runs while the owner is disabled; a false result shows the usage, if any. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owner.isEnabled()) {
            return false;
        }
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }
}
