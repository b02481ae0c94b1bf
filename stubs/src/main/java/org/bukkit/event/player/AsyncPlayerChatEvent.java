// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent {
	private final String message;

	/**
	 * Carries only the message, unlike Bukkit's event.
	 */
	public AsyncPlayerChatEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
