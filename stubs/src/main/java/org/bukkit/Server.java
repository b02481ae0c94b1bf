// Stand-in for Bukkit's Server: starts the plug-in named in plugin.yml and feeds it console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Properties description = new Properties();
		// Reads plugin.yml as Java properties, so only flat key: value lines work, unlike Bukkit,
		// which parses it as YAML.
		description.load(ClassLoader.getSystemResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"))
				.getDeclaredConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, new File("plugins", description.getProperty("name")));
		plugin.onEnable();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String line = console.nextLine();
			if (line.startsWith("/")) {
				String[] words = line.substring(1).split(" +");
				plugin.onCommand(System.out::println, new Command(words[0]), words[0],
						Arrays.copyOfRange(words, 1, words.length));
			} else {
				server.getPluginManager().callEvent(new AsyncPlayerChatEvent(line));
			}
		}
		plugin.onDisable();
	}
}
