// Stand-in for the Bukkit API: colour codes in chat text.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	/** The given char before a colour or format code becomes the section sign. */
	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(code)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}
}
