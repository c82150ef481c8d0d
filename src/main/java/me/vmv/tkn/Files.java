/*
 * Keeps each player's notification choice in a YAML file and copies it into Main's in-memory map.
 * On join, a file named by the player's UUID under the data folder's Players directory gets
 * notifications enabled if the file is absent. setHMValue then reads the file back into
 * Main.plugin.notifyEnabled, which Mining checks before sending messages.
 */
package me.vmv.tkn;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Files implements Listener {
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void Login(PlayerJoinEvent e) {

		Player p = e.getPlayer();

		File playerfile = new File(Main.plugin.getDataFolder(), File.separator + "Players" + File.separator + p.getUniqueId() + ".yml");

		YamlConfiguration playerdata = YamlConfiguration.loadConfiguration(playerfile);

		// Only a first-time player gets the default; an existing file, even one set to false, is
		// left as it is.
		if (!playerfile.exists()) {
			playerdata.set("notification.enabled", true);
			try {
				playerdata.save(playerfile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		setHMValue(p);

	}
	
	public static void setHMValue(Player p) { // Adds player to the hashmap

		File playerfile = new File(Main.plugin.getDataFolder(), File.separator + "Players" + File.separator + p.getUniqueId() + ".yml");

		YamlConfiguration playerdata = YamlConfiguration.loadConfiguration(playerfile);

		if (playerdata.getBoolean("notification.enabled") == true) {
			Main.plugin.notifyEnabled.put(p.getUniqueId(), true);
		} else {
			Main.plugin.notifyEnabled.put(p.getUniqueId(), false);
		}
		
	}
	
}
