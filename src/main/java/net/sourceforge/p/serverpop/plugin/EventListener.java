/*
 * Forwards every player chat message to the plugin's addChat. The constructor registers the
 * listener itself, so creating it is enough to start receiving chat events.
 */
package net.sourceforge.p.serverpop.plugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventListener implements Listener {

	private final PluginBase plugin;

	public EventListener(PluginBase plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		plugin.addChat(event.getMessage());
	}
}
