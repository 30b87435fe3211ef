/*
 * Runs a staff-only chat channel as a Bukkit plugin. The /ss command joins its arguments and sends
 * them to every online operator or holder of simplesc.recieve, and to the console. Each message is
 * prefixed by the configured chat-format, with %player replaced by the sender's name. The /sc
 * command shows help, reloads the config, or toggles the sender's name in a shared list. The chat
 * listener checks that list and reroutes toggled players' ordinary chat through the same staff
 * broadcast.
 */
package com.lantavel.simplesc;

import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainSC extends JavaPlugin implements Listener {
	
	//List of players that have toggled chat modes
	List<String> toggled = new Vector<>();
	
	public void onEnable() {
		//The plugin was enabled!
		
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//Generate config file, if one doesn't exist.
		saveDefaultConfig();
	}
	
	public void onDisable() {
		//The plugin was disabled.
		getLogger().info("Made by sample.author on SpigotMC.");
	    getLogger().info("Thank you for using SimpleSC!");
	}
	
	
	public void parseCommand(CommandSender sender, Command command, String label, String[] args) { 	
		
		// A bare /sc shows the help text, gated by simplesc.about.
		if(args.length < 1) {
			if(sender.hasPermission("simplesc.about")) {
				sender.sendMessage(ChatColor.BOLD + "" + ChatColor.GRAY + "SimpleSC v1.0 by sample.author.");
				sender.sendMessage(ChatColor.RED +  "/ss - Sends a single chat message in a staff-only chat.");
				sender.sendMessage(ChatColor.RED +  "/sc toggle - Toggles chat modes between global and staff-only.");
				sender.sendMessage(ChatColor.RED +  "/sc reload - Reloads SimpleSC's config.");
			} else {
				sender.sendMessage(ChatColor.RED +  "You do not have permission.");
			}
		} else if (args[0].contentEquals("reload")) {
			if(sender.hasPermission("simplesc.reload")) {
				this.reloadConfig();
				sender.sendMessage(ChatColor.GREEN +  "SimpleSC config reloaded.");
			} else {
				sender.sendMessage(ChatColor.RED +  "You do not have permission.");
			}
		} else if (args[0].contentEquals("toggle")) {
			if(sender.hasPermission("simplesc.toggle")) {
				// Membership is flipped, so repeated toggles alternate between staff-only and
				// global.
				if(toggled.contains(sender.getName())) {
					toggled.remove(sender.getName());
					sender.sendMessage(ChatColor.GREEN +  "Chat mode set to global.");
				} else {
					toggled.add(sender.getName());
					sender.sendMessage(ChatColor.GREEN +  "Chat mode set to " + ChatColor.RED + "staff-only" + ".");
				}
			} else {
				sender.sendMessage(ChatColor.RED +  "You do not have permission.");
			}
		} else {
			// Unknown subcommands reuse the about permission to decide whether to hint at the help
			// text.
			if(sender.hasPermission("simplesc.about")) {
				sender.sendMessage(ChatColor.RED +  "Unknown command. /sc for help.");
			} else {
				sender.sendMessage(ChatColor.RED +  "You do not have permission.");
			}
		}
	}
	
	public void broadcastMessage(CommandSender sender, String[] args) {
		StringJoiner joiner = new StringJoiner("");
		// Each argument gets a trailing space, so args {"hi","all"} become "hi all " and no
		// arguments give an empty body.
		for (int i = 0; i < args.length; ++i) { joiner.add(args[i] + " "); }
		String str = joiner.toString();
		
		String formattedstr = getConfig().getString("chat-format").replaceAll("%player", sender.getName());
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			if(p.isOp() || p.hasPermission("simplesc.recieve")) {
				// Prefix and body are colour-translated separately, so & codes work in both the
				// config and the typed message.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', formattedstr) + ChatColor.translateAlternateColorCodes('&', str));
			}
		}
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', formattedstr) + ChatColor.translateAlternateColorCodes('&', str));
	}
	
	/**
	 * Same delivery as broadcastMessage, but takes text that is already whole, as chat messages
	 * arrive.
	 */
	public void broadcastRaw(CommandSender sender, String str) {
		String formattedstr = getConfig().getString("chat-format").replaceAll("%player", sender.getName());
		for(Player p : Bukkit.getServer().getOnlinePlayers()) {
			if(p.isOp() || p.hasPermission("simplesc.recieve")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', formattedstr) + ChatColor.translateAlternateColorCodes('&', str));
			}
		}
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', formattedstr) + ChatColor.translateAlternateColorCodes('&', str));
	}
	
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Names are compared case-insensitively, and returning false for other commands lets
		// Bukkit show their usage.
		if(command.getName().equalsIgnoreCase("ss")) {
			broadcastMessage(sender, args);
			return true;
		} else
		if(command.getName().equalsIgnoreCase("sc")) {
			parseCommand(sender, command, label, args);
			return true;
		}
		
		return false;
	 }
	
	//Detect player chat
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event)
	{
		//Redirect chat of toggled players to the staff-only chat
		if(toggled.contains(event.getPlayer().getName())) {
			// Cancelling keeps the message out of global chat; staff receive it only through
			// broadcastRaw.
			event.setCancelled(true);
			broadcastRaw(event.getPlayer(), event.getMessage());
		}
	}
	
}
