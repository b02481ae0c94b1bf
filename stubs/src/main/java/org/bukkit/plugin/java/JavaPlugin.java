// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final Logger logger = Logger.getLogger(getClass().getName());
	private final FileConfiguration config = new FileConfiguration();
	private Server server;
	private File configFile;

	public void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		if (configFile.exists()) {
			try (FileReader reader = new FileReader(configFile)) {
				// Loaded as Java properties rather than parsed as YAML as in Bukkit, so only flat
				// key: value lines are read.
				config.load(reader);
			}
		}
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try (PrintWriter writer = new PrintWriter(configFile)) {
			for (String path : config.stringPropertyNames()) {
				writer.println(path + ": " + config.getProperty(path));
			}
		} catch (IOException e) {
			logger.severe("Could not save " + configFile + ": " + e);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
