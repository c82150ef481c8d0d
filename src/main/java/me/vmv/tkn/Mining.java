/*
 * Awards a random number of tokens when a player breaks certain blocks, using the chances loaded
 * into Main. Each break first rolls 0 to 99 against chanceOfNoTokenPercentage. Only if that roll
 * passes does a second roll decide, per block group, whether TMAPI.addTokens is called. The found
 * message is then sent only if the player's notifyEnabled entry is true. The roll and token count
 * live in fields of the single registered instance.
 */
package me.vmv.tkn;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Mining implements Listener {
	
	Random rand = new Random();
	
	/**
	 * Both are overwritten at the start of every break, so they carry nothing from one event to
	 * the next.
	 */
	private int roll, tokens;
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {		
		Block block = e.getBlock();
		Player p = e.getPlayer();
	
		roll = rand.nextInt(100);
		// Picks a count from minTokens up to maxTokens - 1, since nextInt's bound is exclusive;
		// with min 1 and max 5 it yields 1 to 4. The count is drawn on every break, even when no
		// token is given.
		tokens = rand.nextInt(Main.plugin.maxTokens - Main.plugin.minTokens) + Main.plugin.minTokens;
			
		// roll is 0 to 99, so a chance of 20 lets rolls 21 to 99 pass, which is 79 out of 100; a
		// roll equal to the chance fails.
		if (roll > Main.plugin.chanceOfNoTokenPercentage) {
			
			// A fresh roll is used for the block chance; with a chance of 30, roll < 30 passes on
			// 0 to 29, exactly 30 in 100.
			roll = rand.nextInt(100);
			
			// The block groups below share no material, so at most one of these checks can award
			// tokens per break.
			if ((block.getType() == Material.STONE) || (block.getType() == Material.COBBLESTONE)) { // Stone and cobblestone
				if (roll < Main.plugin.stonePercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						// %t in the message becomes the awarded count, and & codes become colour
						// codes.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}
				} 
									
			}
			
			if ((block.getType() == Material.COAL_BLOCK) || (block.getType() == Material.COAL_ORE)) { // Coal
				if (roll < Main.plugin.coalPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.IRON_ORE) || (block.getType() == Material.IRON_BLOCK)) { // Iron
				if (roll < Main.plugin.ironPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.GOLD_ORE) || (block.getType() == Material.GOLD_BLOCK)) { // Gold
				if (roll < Main.plugin.goldPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.LAPIS_BLOCK) || (block.getType() == Material.LAPIS_ORE)) { // Lapis
				if (roll < Main.plugin.lapisPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.DIAMOND_ORE) || (block.getType() == Material.DIAMOND_BLOCK)) { // Diamond
				if (roll < Main.plugin.diamondPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			// Glowing redstone ore is the state redstone ore takes when touched, so it is listed
			// to be counted the same.
			if ((block.getType() == Material.REDSTONE_BLOCK) || (block.getType() == Material.REDSTONE_ORE) || (block.getType() == Material.GLOWING_REDSTONE_ORE)) { // Redstone
				if (roll < Main.plugin.redstonePercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.OBSIDIAN)) { // Obsidian
				if (roll < Main.plugin.obsidianPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
			
			if ((block.getType() == Material.EMERALD_BLOCK) || (block.getType() == Material.EMERALD_ORE)) { // Emerald
				if (roll < Main.plugin.emeraldPercentage) { 
					TMAPI.addTokens(p, tokens);
					
					if(Main.plugin.notifyEnabled.get(p.getUniqueId())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.plugin.foundTokenMessage.replaceAll("%t", tokens + "")));
					}					
				} 
			}
		}

	}
	
}
