// Stand-in for a Bukkit server: starts the plug-in that plugin.yml names in plugins/<name>/, then
// plays the lines on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File dataFolder;
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Object> description;
	private PluginManager pluginManager;
	private JavaPlugin plugin;

	/**
	 * In Bukkit, Server is an interface the server software implements; this stub is a class that
	 * reads plugin.yml from the classpath and enables the plug-in itself.
	 */
	public Server(File pluginsFolder) throws ReflectiveOperationException {
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(pluginsFolder, (String) description.get("name"));
		Bukkit.server = this;
		enable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.run(line);
		}
	}

	/** At start and reload: a fresh plug-in, and no listeners left from before. */
	private void enable() throws ReflectiveOperationException {
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		int at = words[0].startsWith("/") ? 0 : 1;
		CommandSender sender = at == 0 ? System.out::println : players.get(words[0]);
		if (words[0].equals("reload")) {
			enable();
		} else if (words[0].equals("join") && words.length == 2) {
			pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], Player::new)));
		} else if (words[0].equals("break") && words.length == 3 && online(words[1])) {
			try {
				pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2])), players.get(words[1])));
			} catch (IllegalArgumentException e) {
				System.out.println("No such material: " + words[2]);
			}
		} else if (words.length > at && words[at].startsWith("/") && (at == 0 || online(words[0]))) {
			String label = words[at].substring(1);
			Map<?, ?> commands = (Map<?, ?>) description.get("commands");
			if (!commands.containsKey(label)) {
				sender.sendMessage("Unknown command");
			} else if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length))) {
				sender.sendMessage((String) ((Map<?, ?>) commands.get(label)).get("usage"));
			}
		}
	}

	private boolean online(String name) {
		if (!players.containsKey(name)) {
			System.out.println(name + " is not online");
		}
		return players.containsKey(name);
	}
}
