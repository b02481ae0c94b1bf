// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE, GREEN, AQUA, RED, GOLD, WHITE;

	@Override
	public String toString() {
		return "\u00a7" + "1abc6f".charAt(ordinal());
	}
}
