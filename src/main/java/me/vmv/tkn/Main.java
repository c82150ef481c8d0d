/*
 * Plugin entry point that loads the configuration into public fields, registers the join and
 * block-break listeners, and handles the tokennotify command. onEnable must run first, because it
 * sets the static plugin reference that Files and Mining read. It also fills notifyEnabled for
 * players already online, since they trigger no join event after a reload. The command flips the
 * per-player flag both in the map and in the player's YAML file, so the choice survives restarts.
 */
package me.vmv.tkn;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	public String foundTokenMessage, enabledMessages, disabledMessages;
	public int minTokens, maxTokens;
	public double chanceOfNoTokenPercentage, stonePercentage, coalPercentage, ironPercentage, goldPercentage, lapisPercentage, diamondPercentage, redstonePercentage, obsidianPercentage, emeraldPercentage;
	
	public HashMap<UUID, Boolean> notifyEnabled = new HashMap<UUID, Boolean>();
	
	public void onEnable(){
		plugin = this;

		// Merges the bundled defaults into the live config and writes it out, so missing keys have
		// values before initialiseConfigVariables reads them.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		registerEvents(this, new Files(), new Mining());
		// The fields are filled only here, so later edits to config.yml take effect only when this
		// runs again.
		initialiseConfigVariables();
		
		for (Player p : Bukkit.getOnlinePlayers()) {
			Files.setHMValue(p);
		}

	}
	
	public void initialiseConfigVariables() {
		foundTokenMessage = getConfig().getString("foundTokenMessage");
		enabledMessages = getConfig().getString("enableNotificationMessage");
		disabledMessages = getConfig().getString("disableNotificationMessage");

		minTokens = getConfig().getInt("minTokens");
		maxTokens = getConfig().getInt("maxTokens");

		chanceOfNoTokenPercentage = getConfig().getDouble("chanceOfNoTokenPercentage");
		stonePercentage = getConfig().getDouble("stonePercentage");
		coalPercentage = getConfig().getDouble("coalPercentage");
		ironPercentage = getConfig().getDouble("ironPercentage");
		goldPercentage = getConfig().getDouble("goldPercentage");
		lapisPercentage = getConfig().getDouble("lapisPercentage");
		diamondPercentage = getConfig().getDouble("diamondPercentage");
		redstonePercentage = getConfig().getDouble("redstonePercentage");
		obsidianPercentage = getConfig().getDouble("obsidianPercentage");
		emeraldPercentage = getConfig().getDouble("emeraldPercentage");
	}
	
	public static void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdl, String[] args){

		// Console senders have no player file, so they get a message and false, which makes Bukkit
		// show the command's usage.
		if (! (sender instanceof Player)) {
			sender.sendMessage("This command must be sent by a player");
			return false;
		}

		Player p = (Player) sender;

		if (cmdl.equalsIgnoreCase("tokennotify")) {
			File playerfile = new File(plugin.getDataFolder(), File.separator + "Players" + File.separator + p.getUniqueId() + ".yml");

			YamlConfiguration playerdata = YamlConfiguration.loadConfiguration(playerfile);

			// The file, not the map, decides the current state; a missing file or key counts as
			// disabled, so the first use enables notifications.
			if (playerdata.getBoolean("notification.enabled") == true) {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', disabledMessages));

				notifyEnabled.put(p.getUniqueId(), false);
				playerdata.set("notification.enabled", false);
			} else {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', enabledMessages));


				notifyEnabled.put(p.getUniqueId(), true);
				playerdata.set("notification.enabled", true);
			}

			try {
				playerdata.save(playerfile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
}
