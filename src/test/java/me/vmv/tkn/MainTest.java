/*
 * Runs the plug-in end to end through the Server class and checks the results. Each test writes a
 * config.yml into a temporary plugins folder, starts the server with scripted input lines, then
 * checks the captured standard output and the YAML files under Tkn/. System.out is swapped before
 * the server starts and restored after each test, so player and console messages land in one
 * buffer, in order.
 */
package me.vmv.tkn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Player derives the uuid from the name alone, so this path names the same file as the Alex
	 * who joins through the server.
	 */
	private final String alex = "Players/" + new Player("Alex").getUniqueId() + ".yml";
	
	/**
	 * Starts the stand-in server over an admin's config.yml that pays 2 tokens for every stone.
	 */
	private Server start(String... lines) throws Exception {
		// A negative no-token chance and a 100 stone percentage let the tests expect a payout on
		// every stone.
		write("config.yml", "chanceOfNoTokenPercentage: -1\nstonePercentage: 100\nminTokens: 2\nmaxTokens: 3\n");
		// Redirected before the Server is built, because enabling the plug-in can already print;
		// UTF-8 keeps the section signs intact for out.toString("UTF-8").
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Server server = new Server(folder.getRoot());
		for (String line : lines) {
			server.run(line);
		}
		return server;
	}
	
	private void write(String name, String text) throws IOException {
		// Tkn must match the name in plugin.yml, which Server uses for the data folder.
		File file = new File(folder.getRoot(), "Tkn/" + name);
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	private String read(String name) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(new File(folder.getRoot(), "Tkn/" + name).toPath()), StandardCharsets.UTF_8);
	}
	
	@After
	public void restore() {
		System.setOut(console);
	}
	
	@Test
	public void enableKeepsTheAdminsValuesAndFillsTheMissingKeys() throws Exception {
		start();
		assertTrue(read("config.yml").contains("stonePercentage: 100"));
		// coalPercentage is not in the written file, so it can only come from the bundled defaults
		// copied in when the config is saved.
		assertTrue(read("config.yml").contains("coalPercentage: 40"));
	}
	
	@Test
	public void joinGivesANewPlayerAFileWithNotificationsOn() throws Exception {
		start("join Alex");
		assertEquals("notification:\n  enabled: true\n", read(alex));
	}
	
	@Test
	public void miningStonePaysAndTellsThePlayerAndDirtPaysNothing() throws Exception {
		start("join Alex", "break Alex STONE", "break Alex DIRT");
		assertEquals("[Alex] §aYou found §e2 §atokens!\n", out.toString("UTF-8"));
		assertTrue(read(alex).contains("tokens: 2"));
	}
	
	@Test
	public void returningPlayerWithNotificationsOffGetsTokensWithoutAMessage() throws Exception {
		write(alex, "notification:\n  enabled: false\ntokens: 5\n");
		start("join Alex", "break Alex STONE");
		// With the flag off, the break must print nothing, yet the balance still goes from 5 to 7.
		assertEquals("", out.toString("UTF-8"));
		assertTrue(read(alex).contains("tokens: 7"));
	}
	
	@Test
	public void tokennotifyTogglesBothWaysAndIsForPlayersOnly() throws Exception {
		Server server = start("join Alex", "Alex /tokennotify");
		assertTrue(read(alex).contains("enabled: false"));
		server.run("Alex /tokennotify");
		assertTrue(read(alex).contains("enabled: true"));
		// With no player name the console sends this line, so its refusal and the plugin.yml usage
		// line print with no name prefix.
		server.run("/tokennotify");
		assertEquals("[Alex] §cToken notifications disabled.\n[Alex] §aToken notifications enabled.\nThis command must be sent by a player\n/tokennotify\n", out.toString("UTF-8"));
	}
	
	@Test
	public void reloadLoadsTheFlagOfAPlayerAlreadyOnline() throws Exception {
		// reload builds a new plug-in and PluginManager and replays no join, so this payout shows
		// that the new instance reads the flag of a player already online.
		start("join Alex", "reload", "break Alex STONE");
		assertEquals("[Alex] §aYou found §e2 §atokens!\n", out.toString("UTF-8"));
		assertTrue(read(alex).contains("tokens: 2"));
	}
	
}
