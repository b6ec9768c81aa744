/*
 * Loads caixas.yml, status.yml and login.yml from the data folder of HG.getInstance() into public
 * FileConfiguration fields of one eagerly built instance, and writes any FileConfiguration back to
 * a named file in that folder. setup first creates each missing file empty, then parses all three,
 * so it must run before the fields are read.
 */
package me.chg.hg.display;

import java.io.File;
import java.io.IOException;

import me.chg.hungergames.HG;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the caixas, status and login YAML files from the plugin data folder. The fields stay null
 * until HG.onEnable loads them.
 */
public final class ConfigManager
{
	private static ConfigManager instance = new ConfigManager();
	
	public static ConfigManager getInstance() { return instance; }
	
	private void setup()
	{
		File fileCaixas = new File(HG.getInstance().getDataFolder(), "caixas.yml");
		
		// A failed createNewFile is swallowed, and this file is still loaded afterwards.
		if (!fileCaixas.exists()) try { fileCaixas.createNewFile(); } catch (Exception ex) { }
		
		File fileStatus = new File(HG.getInstance().getDataFolder(), "status.yml");
		
		if (!fileStatus.exists()) try { fileStatus.createNewFile(); } catch (Exception ex) { }
		
		File fileLogin = new File(HG.getInstance().getDataFolder(), "login.yml");
		
		if (!fileLogin.exists()) try { fileLogin.createNewFile(); } catch (Exception ex) { }
		
		caixasConfig = YamlConfiguration.loadConfiguration(fileCaixas);
		
		statusConfig = YamlConfiguration.loadConfiguration(fileStatus);
		
		loginConfig = YamlConfiguration.loadConfiguration(fileLogin);
	}
	
	@SuppressWarnings("unused")
	
	private static void loadConfig(String configName) 
	{ 
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(new File(HG.getInstance().getDataFolder(), configName + ".yml"));
	}
	
	/**
	 * configName is a base name without extension: "status" saves to status.yml in the data
	 * folder.
	 */
	public static void saveConfig(final String configName, final FileConfiguration config) 
	{ 
		File f = new File(HG.getInstance().getDataFolder(), configName + ".yml");
		
		try 
		{ 
			// An IOException from the write is discarded, so the caller gets no sign that saving
			// failed.
			config.save(f);
		} 
		catch (IOException e) { }
	}
	
	public FileConfiguration caixasConfig;

	@SuppressWarnings("unused")
	
	private FileConfiguration getCaixasConfig() { return caixasConfig; }
	
	public FileConfiguration statusConfig;
	
	@SuppressWarnings("unused")
	
	private FileConfiguration getStatusConfig() { return statusConfig; }
	
	public FileConfiguration loginConfig;
	
	@SuppressWarnings("unused")
	
	private FileConfiguration getLoginConfig() { return loginConfig; }
}
