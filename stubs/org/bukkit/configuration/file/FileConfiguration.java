// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration extends HashMap<String, Object> {
	public String getString(String path) {
		// Flat key lookup: dotted paths don't reach nested sections, unlike Bukkit.
		return Objects.toString(get(path), null);
	}
}
