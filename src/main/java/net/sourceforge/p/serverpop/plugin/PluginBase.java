/*
 * Bukkit plugin entry point that reads a page URL from config when enabled, then on the
 * serverstats command scrapes six statistics from that page into static string fields and messages
 * them to the sender. onEnable must run first: it calls loadConfiguration so the urls.pmc key
 * exists, stores the URL in PMCurl, and registers the event listener. The static fields are shared
 * state, overwritten by each loadWebValues call and read back right after it in onCommand.
 */
package net.sourceforge.p.serverpop.plugin;

import java.net.ConnectException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginBase extends JavaPlugin {

	/**
	 * Read by loadWebValues on every fetch; it stays null until onEnable sets it, so a fetch
	 * before enable would pass null to WebsiteValueCheck.
	 */
	public static String PMCurl;
	/**
	 * These fields hold raw scraped text and stay null until the first successful fetch; they are
	 * never parsed as numbers.
	 */
	public static String PMCdiamonds;
	public static String PMCviews;
	public static String PMCtviews;
	public static String PMCscore;
	public static String PMCfav;
	public static String PMCcom;
	CommandSender sender;

	/**
	 * Plugin enabled
	 */
	@Override
	public void onEnable() {
		this.getLogger().info("##### Server Stats #####");

		this.getLogger().info("Loading Server Stats...");
		this.getLogger().info("Checking for URL...");
		this.getLogger().info("Checking Config...");
		// Must come before the getString below so the default key is added and saved first.
		loadConfiguration();
		PMCurl = this.getConfig().getString("urls.pmc");

		this.getLogger().info("PMC post url = " + PMCurl);
		this.getLogger().info("Loading Web Values...");
		this.getLogger().info("Server Stats has been enabled");

		// Initialize the plugin's event listener
		new EventListener(this);

	}

	/**
	 * Plugin disabled
	 */
	@Override
	public void onDisable() {
		this.getLogger().info("Server Stats has been disabled");

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Every serverstats branch returns true; only other command names return false, which lets
		// Bukkit show its usage text.
		if (cmd.getName().equalsIgnoreCase("serverstats")) {

			// Any argument count other than one, including none, falls through to the same help
			// list.
			if (args.length == 1) {

				if (args[0].equalsIgnoreCase("pmc")) {
					try {
						// If this throws, the fields fetched before the failing call hold new
						// values and the rest keep earlier ones, and the stat lines below are
						// still sent using them.
						loadWebValues();
					} catch (ConnectException e) {

						e.printStackTrace();
						sender.sendMessage(ChatColor.RED
								+ "PMC IS DOWN RIGHT NOW");
					}
					sender.sendMessage(ChatColor.GOLD + "oOo--.:: "
							+ ChatColor.GOLD + "Server Stats ("
							+ ChatColor.GREEN + "PMC" + ChatColor.GOLD
							+ ") ::.--oOo");
					sender.sendMessage(ChatColor.GOLD + "Total "
							+ ChatColor.GREEN + "PMC " + ChatColor.GOLD
							+ "views: " + ChatColor.WHITE + PMCviews);
					sender.sendMessage(ChatColor.GOLD + "Todays "
							+ ChatColor.GREEN + "PMC " + ChatColor.GOLD
							+ "views: " + ChatColor.WHITE + PMCtviews);
					sender.sendMessage(ChatColor.GOLD + "Total "
							+ ChatColor.GREEN + "PMC " + ChatColor.AQUA
							+ "diamonds" + ChatColor.GOLD + ": "
							+ ChatColor.WHITE + PMCdiamonds);
					sender.sendMessage(ChatColor.GREEN + "PMC "
							+ ChatColor.GOLD + "Server Score: "
							+ ChatColor.WHITE + PMCscore);
					sender.sendMessage(ChatColor.GOLD
							+ "Server has been favorited by " + ChatColor.WHITE
							+ PMCfav + ChatColor.GOLD + " people.");
					sender.sendMessage(ChatColor.GOLD + "Server has "
							+ ChatColor.WHITE + PMCcom + ChatColor.GOLD
							+ " comments");
					return true;

				} else if (args[0].equalsIgnoreCase("minestatus")) {
					sender.sendMessage(ChatColor.GOLD + "WIP");
					return true;
				} else if (args[0].equalsIgnoreCase("mcsl")) {
					sender.sendMessage(ChatColor.GOLD + "WIP");
					return true;
				} else if (args[0].equalsIgnoreCase("all")) {
					sender.sendMessage(ChatColor.GOLD + "WIP");
					return true;
				} else {
					// An unrecognised single argument gets the same help list as a wrong argument
					// count.
					sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
							+ ChatColor.AQUA + "pmc");
					sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
							+ ChatColor.AQUA + "minestatus");
					sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
							+ ChatColor.AQUA + "mcsl");
					sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
							+ ChatColor.AQUA + "all");
					sender.sendMessage(ChatColor.GOLD
							+ "Server Stats was made by sample_dev");

					return true;
				}
			} else {
				sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
						+ ChatColor.AQUA + "pmc");
				sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
						+ ChatColor.AQUA + "minestatus");
				sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
						+ ChatColor.AQUA + "mcsl");
				sender.sendMessage(ChatColor.DARK_BLUE + "/serverstats "
						+ ChatColor.AQUA + "all");
				sender.sendMessage(ChatColor.GOLD
						+ "Server Stats was made by sample_dev");

				return true;
			}

		} else {
			return false;
		}

	}

	public void addChat(String msg) {
		getLogger().info(msg);
	}

	/**
	 * Makes six calls to WebsiteValueCheck.getWebpageValue, each with the stored URL and a pair of
	 * HTML snippets around one stat, and assigns the results in order. A ConnectException from any
	 * call stops the remaining calls.
	 */
	public static void loadWebValues() throws ConnectException {
		PMCdiamonds = WebsiteValueCheck.getWebpageValue(PMCurl,
				"<div class=\"r-value\">", "</div>"); // PMC DIAMONDS
		PMCviews = WebsiteValueCheck.getWebpageValue(PMCurl,
				"<div class=\"licol\"><span class=\"stat txtlrg\">",
				"</span></div>");
		PMCtviews = WebsiteValueCheck.getWebpageValue(PMCurl,
				"</span></div> Views, <span class=\"stat\">",
				"</span> today");
		PMCscore = WebsiteValueCheck.getWebpageValue(PMCurl,
				"Server score: <span class=\"stat\">", "</span>");
		PMCfav = WebsiteValueCheck.getWebpageValue(PMCurl,
				"<span class=\"stat num_favorites\">", "</span>");
		PMCcom = WebsiteValueCheck.getWebpageValue(PMCurl,
				"<span class=\"stat num_comments\">", "</span>");
	}

	/**
	 * addDefault with copyDefaults(true) puts the default URL into the loaded config only where
	 * the key is missing, and saveConfig writes it to disk, so a URL the user has set is kept.
	 */
	public void loadConfiguration() {
		this.getConfig()
				.addDefault("urls.pmc",
						"http://www.planetminecraft.com/server/example-server/");

		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
