// Stand-in for the PermissionsEx plug-in: `pex user <name> add|remove <node>` (the plug-in runs it from
// the console) and the grants it keeps.
package stubs.pex;

import java.io.File;
import java.io.IOException;
import java.util.List;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Grants live in plugins/PermissionsEx/permissions.yml under users.<name lower-case>.permissions. */
public final class PermissionsEx extends JavaPlugin {

    public static final String PLUGIN_YML = "name: PermissionsEx\nversion: '1.22'\nmain: stubs.pex.PermissionsEx\n"
            + "commands:\n  pex:\n    usage: /<command> user <name> add|remove <node>\n";

    private YamlConfiguration permissions = new YamlConfiguration();

    private File file() {
        return new File(getDataFolder(), "permissions.yml");
    }

    @Override
    public void onEnable() {
        if (file().exists()) {
            permissions = YamlConfiguration.loadConfiguration(file());
        }
    }

    /** An exact grant, a grant "a.b.*" for "a.b.x", or "*". */
    public boolean has(String player, String node) {
        // Matches only exact, trailing .* and * grants; the real PermissionsEx also honours
        // negated -node entries and regular expressions.
        for (String grant : permissions.getStringList(path(player))) {
            if (grant.equals("*") || grant.equalsIgnoreCase(node)
                    || (grant.endsWith(".*") && node.toLowerCase().startsWith(grant.substring(0, grant.length() - 1).toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Rejects the optional world argument that the real pex command accepts.
        if (args.length != 4 || !args[0].equalsIgnoreCase("user")
                || !(args[2].equalsIgnoreCase("add") || args[2].equalsIgnoreCase("remove"))) {
            return false;
        }
        List<String> grants = permissions.getStringList(path(args[1]));
        boolean add = args[2].equalsIgnoreCase("add");
        grants.remove(args[3]);
        if (add) {
            grants.add(args[3]);
        }
        permissions.set(path(args[1]), grants.isEmpty() ? null : grants);
        try {
            permissions.save(file());
        } catch (IOException e) {
            sender.sendMessage("Could not save " + file() + ": " + e);
        }
        sender.sendMessage("Permission \"" + args[3] + "\" " + (add ? "added to " : "removed from ") + args[1] + "!");
        return true;
    }

    private static String path(String player) {
        return "users." + player.toLowerCase() + ".permissions";
    }
}
