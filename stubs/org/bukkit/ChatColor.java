// Bukkit API stand-in.
package org.bukkit;

public class ChatColor {
	public static final String GREEN = "\u00a7a", RED = "\u00a7c", GRAY = "\u00a77", BOLD = "\u00a7l";

	public static String translateAlternateColorCodes(char code, String text) {
		// Only lowercase codes match here; Bukkit also accepts uppercase.
		return text.replaceAll("\\Q" + code + "\\E(?=[0-9a-fk-or])", "\u00a7");
	}
}
