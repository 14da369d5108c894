/*
 * Sends prefixed, colour-coded messages. The constructor calls init, which copies four config
 * strings (with fallbacks) into static fields that the static show method reads, so those fields
 * stay null until a Utils exists.
 */
package me.selnodex.chatmanager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Utils {
	
	public static enum Type {
		INFO, SUCCESS, SEVERE
	}
	
	private final MainClass plugin;
	
	public Utils(MainClass plugin) {
		this.plugin = plugin;
		init();
	}
	
	private static String prefix, info, severe, success;
	
	public void init() {
		prefix = plugin.getConfig().getString("ChatConfiguration.prefix", "&8[&c&lExtremeChatManager&8]");
		info = plugin.getConfig().getString("ChatConfiguration.chats.info", "&e");
		severe = plugin.getConfig().getString("ChatConfiguration.chats.severe", "&c");
		success = plugin.getConfig().getString("ChatConfiguration.chats.success", "&a");
	}
	
	/*
	 * Sends a prefixed chat message to the sender
	 */
	public static void show(CommandSender sender, Type type, String message) {
		String chats = "";
		switch(type) {
		case INFO: chats = info; break;
		case SUCCESS: chats = success; break;
		case SEVERE: chats = severe; break;
		}
		// RESET clears the prefix's formatting before the type colour applies.
		String fullMessage = prefix + " " + ChatColor.RESET + chats + message; 
		// Translation covers the whole string, so '&' codes in the message text also become
		// colours.
		fullMessage = ChatColor.translateAlternateColorCodes('&', fullMessage);
		sender.sendMessage(fullMessage);
	}
}
