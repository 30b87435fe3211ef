// Bukkit API stand-in: a server.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	private final List<String> operators;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final JavaPlugin plugin;

	public Bukkit(File pluginsFolder, String... operators) throws Exception {
		server = this;
		this.operators = List.of(operators);
		Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.configFile = new File(pluginsFolder, description.get("name") + "/config.yml");
		plugin.onEnable();
	}

	public static Bukkit getServer() {
		return server;
	}

	/**
	 * Returns this stub itself, which takes registerEvents; Bukkit's getPluginManager returns a
	 * separate PluginManager.
	 */
	public static Bukkit getPluginManager() {
		return server;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public CommandSender getConsoleSender() {
		return new CommandSender("CONSOLE", true);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void handle(String line) throws Exception {
		String[] parts = line.split(" ", 2);
		Player player = players.computeIfAbsent(parts[0], name -> new Player(name, operators.contains(name)));
		String text = parts.length > 1 ? parts[1] : "";
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		for (Listener listener : listeners) {
			// Every @EventHandler method gets the chat event whatever its parameter type; Bukkit
			// dispatches by event type and priority.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
		}
		if (!event.isCancelled()) {
			getConsoleSender().sendMessage("<" + player.getName() + "> " + text);
		}
	}

	public static void main(String[] args) throws Exception {
		new Bukkit(new File("plugins"), args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.handle(in.nextLine());
		}
		server.plugin.onDisable();
	}
}
