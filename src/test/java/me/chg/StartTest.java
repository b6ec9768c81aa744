/*
 * Checks start-up on a fresh TestServer per test. With the bundled plugin.yml the plug-in enables,
 * logs its start line and writes config.yml and three data files. With the credited author changed
 * it stays disabled, logs the piracy reason, writes no status.yml and sends a joining player no
 * register prompt. Each test stops the server in finally.
 */
package me.chg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class StartTest {

    /** J1: enabled, with config.yml and the data files (its commands, listeners and countdown are run by
     *  LobbyTest and MatchTest). */
    @Test
    public void enablesAndWritesConfigAndDataFiles() throws Exception {
        TestServer ts = new TestServer();
        try {
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            assertTrue(hg.isEnabled());
            assertTrue(ts.messages("CONSOLE").contains("cHG - Plugin Abilitado"));
            for (String name : new String[] {"config.yml", "caixas.yml", "status.yml", "login.yml"}) {
                assertTrue(name, new File(hg.getDataFolder(), name).exists());
            }
        } finally {
            ts.stop();
        }
    }

    @Test
    public void otherCreditsLeaveItDisabled() throws Exception {
        // The path is relative to the working directory. Every "ExampleDev" in that text is
        // replaced, and the changed text goes to TestServer in place of the bundled plugin.yml.
        String yml = new String(Files.readAllBytes(Paths.get("src/main/resources/plugin.yml")), StandardCharsets.UTF_8);
        TestServer ts = new TestServer(yml.replace("ExampleDev", "Outro"));
        try {
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            assertFalse(hg.isEnabled());
            assertTrue(ts.messages("CONSOLE").contains("Motivo - Pirataria Detectada"));
            assertFalse(new File(hg.getDataFolder(), "status.yml").exists());
            ts.join("Ana");
            assertFalse(ts.messages("Ana").toString().contains("/register"));
        } finally {
            ts.stop();
        }
    }
}
