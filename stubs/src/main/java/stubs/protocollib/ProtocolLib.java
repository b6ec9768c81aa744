// Stand-in for the ProtocolLib plug-in: only present, as cHG requires it.
package stubs.protocollib;

import org.bukkit.plugin.java.JavaPlugin;

public final class ProtocolLib extends JavaPlugin {

    public static final String PLUGIN_YML = "name: ProtocolLib\nversion: '3.6.4'\nmain: stubs.protocollib.ProtocolLib\n";
}
