package me.vmv.tkn;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TMAPI {
	
	/**
	 * Adds to the player's token balance, kept as tokens in his file, and saves it at once.
	 */
	public static void addTokens(Player p, int tokens) {

		File playerfile = new File(Main.plugin.getDataFolder(), File.separator + "Players" + File.separator + p.getUniqueId() + ".yml");

		YamlConfiguration playerdata = YamlConfiguration.loadConfiguration(playerfile);

		playerdata.set("tokens", playerdata.getInt("tokens") + tokens);
		try {
			playerdata.save(playerfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
