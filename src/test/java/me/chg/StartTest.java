package me.chg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class StartTest {

    @Test
    public void enablesWithCommandsListenersCountdownAndDataFiles() throws Exception {
        TestServer ts = new TestServer();
        try {
            JavaPlugin hg = (JavaPlugin) ts.server.getPluginManager().getPlugin("cHG");
            assertTrue(hg.isEnabled());
            assertTrue(ts.messages("CONSOLE").contains("cHG - Plugin Abilitado"));
            for (String name : new String[] {"config.yml", "caixas.yml", "status.yml", "login.yml"}) {
                assertTrue(name, new File(hg.getDataFolder(), name).exists());
            }
            assertNotNull(hg.getCommand("iniciar"));
            ts.join("Ana");
            assertTrue(ts.last("Ana").contains("/register"));
            ts.tick(20 * 62);
            assertTrue(ts.messages("CONSOLE").contains("\u00a7e\u00a7lc\u00a77\u00a7lHG \u00bb \u00a7bTorneio iniciando em 4 minutos."));
        } finally {
            ts.stop();
        }
    }

    @Test
    public void otherCreditsLeaveItDisabled() throws Exception {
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
