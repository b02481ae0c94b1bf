/*
 * Drives PluginBase through the stub server. Each test may write config.yml into a temporary
 * folder, then initialises and enables the plugin before issuing commands, whose replies collect
 * in sent, or firing chat events. The cases cover the default URL saved on enable, the page values
 * sent for pmc, the down message, the WIP and usage replies, chat logging and the scraper's null
 * result.
 */
package net.sourceforge.p.serverpop.plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginBaseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * A local HTML page read through a file URI, so the PMC test needs no network.
	 */
	private final String page = new File("stubs/pmc/index.html").toURI().toString();
	private final Server server = new Server();
	private final PluginBase plugin = new PluginBase();
	private final List<String> sent = new ArrayList<>();

	private void enable(String url) throws Exception {
		if (url != null) {
			Files.writeString(folder.getRoot().toPath().resolve("config.yml"), "urls.pmc: " + url);
		}
		plugin.init(server, folder.getRoot());
		plugin.onEnable();
	}

	private boolean run(String name, String... args) {
		// sent::add serves as the CommandSender, collecting every message the plugin sends.
		return plugin.onCommand(sent::add, new Command(name), name, args);
	}

	@Test
	public void enableWritesDefaultUrl() throws Exception {
		enable(null);
		assertEquals("urls.pmc: http://www.planetminecraft.com/server/example-server/",
				Files.readString(folder.getRoot().toPath().resolve("config.yml")).trim());
	}

	@Test
	public void pmcSendsPageValues() throws Exception {
		enable(page);
		assertTrue(run("serverstats", "PMC"));
		// Strips each section sign and the colour character after it, so only the plain text is
		// compared.
		assertEquals("Total PMC views: 1234\nTodays PMC views: 56\nTotal PMC diamonds: 78\n"
				+ "PMC Server Score: 90\nServer has been favorited by 12 people.\nServer has 34 comments",
				String.join("\n", sent.subList(1, 7)).replaceAll("\u00a7.", ""));
	}

	@Test
	public void pmcDownSaysSoFirst() throws Exception {
		// Port 1 on loopback normally refuses connections, so the page fetch fails.
		enable("http://127.0.0.1:1/");
		run("serverstats", "pmc");
		assertEquals(ChatColor.RED + "PMC IS DOWN RIGHT NOW", sent.get(0));
		assertEquals(8, sent.size());
	}

	@Test
	public void otherArgumentsAndCommands() throws Exception {
		enable(null);
		assertTrue(run("serverstats", "minestatus"));
		assertTrue(run("serverstats", "mcsl"));
		assertTrue(run("serverstats", "all"));
		assertEquals(List.of(ChatColor.GOLD + "WIP", ChatColor.GOLD + "WIP", ChatColor.GOLD + "WIP"), sent);
		sent.clear();
		assertTrue(run("serverstats"));
		assertTrue(run("serverstats", "foo"));
		assertEquals(ChatColor.DARK_BLUE + "/serverstats " + ChatColor.AQUA + "pmc", sent.get(5));
		assertEquals(ChatColor.GOLD + "Server Stats was made by sample_dev", sent.get(4));
		// No argument and an unknown argument give the same five-line reply.
		assertEquals(sent.subList(0, 5), sent.subList(5, 10));
		assertFalse(run("help"));
	}

	@Test
	public void chatIsLogged() throws Exception {
		enable(null);
		List<String> log = new ArrayList<>();
		// The filter records each message and returns true, so the record is still logged.
		plugin.getLogger().setFilter(record -> log.add(record.getMessage()));
		server.getPluginManager().callEvent(new AsyncPlayerChatEvent("hello"));
		assertEquals(List.of("hello"), log);
	}

	@Test
	public void missingMarkerGivesNull() throws Exception {
		assertNull(WebsiteValueCheck.getWebpageValue(page, "<b>", "</b>"));
	}
}
