/*
 * A Bukkit plugin that handles three player-only chat commands plus chat and join events. onEnable
 * writes the default config and then builds Utils, which loads the prefix and colour strings that
 * the static Utils.show helper reads. Utils must therefore be constructed before any message is
 * shown. The static isMuted flag is toggled by the haltchat command and read by the chat listener,
 * which cancels chat from players lacking the halt or wildcard permission.
 */
package me.selnodex.chatmanager;

import me.selnodex.chatmanager.Utils.Type;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin implements Listener {
	
	/**
	 * Volatile because the chat event may fire on an async thread while the command flips the flag
	 * on the main thread, so the new value must be visible there.
	 */
	public static volatile boolean isMuted = false;
	
	private Utils utils;

	public void onEnable() {
		// Runs before Utils is built so that init reads from the config file written here.
		saveDefaultConfig();
		utils = new Utils(this);
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		saveConfig();
	}

	public void onDisable() {

	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders are turned away, still through show, which accepts
		// any CommandSender.
		if (!(sender instanceof Player)) {
			Utils.show(sender, Type.SEVERE, "Only players can perform that command!");
			return true;
		}
		final Player p = (Player) sender; 
		if (cmd.getName().equalsIgnoreCase("clearchat") || cmd.getName().equalsIgnoreCase("cc")) {
			if (p.hasPermission("extremechatmanager.clear") || p.hasPermission("extremechatmanager.*")) {
				// Two hundred blank broadcasts scroll earlier messages out of every online
				// player's visible chat.
				for (int i = 0; i < 200; i++) {
					Bukkit.broadcastMessage(" ");
				}
				Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "======================================================="); 
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + ChatColor.ITALIC + "Chat has been clear by " + ChatColor.RED + "" + ChatColor.BOLD + p.getName());
				Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "=======================================================");
				Utils.show(p, Type.SUCCESS , "You've cleared the chat!");
			}
			else if (!p.hasPermission("extremechamanager.clear") || p.hasPermission("extremechatmanager.*")) {
				Utils.show(p, Type.SEVERE, "You don't have permission to do that!");
			}
		} 
		if (cmd.getName().equalsIgnoreCase("haltchat")) {
			if (p.hasPermission("extremechatmanager.halt") || p.hasPermission("extremechatmanager.*")) {
				// One command both mutes and unmutes by flipping the current state; the broadcast
				// reports whichever state results.
				if (isMuted) {
					isMuted = false;
					Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "======================================================="); 
					Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + ChatColor.ITALIC + "Chat has been unmuted by " + ChatColor.RED + "" + ChatColor.BOLD + p.getName());
					Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "=======================================================");
					Utils.show(p, Type.SUCCESS , "You've unmuted the chat!");
				} else {
					isMuted = true;
					Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "======================================================="); 
					Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + ChatColor.ITALIC + "Chat has been muted by " + ChatColor.RED + "" + ChatColor.BOLD + p.getName());
					Bukkit.broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "=======================================================");
					Utils.show(p, Type.SUCCESS, "You've muted the chat!");
				}
			} 
			else if (!p.hasPermission("extremechatmanager.halt") || p.hasPermission("extremechatmanager.*")) {
				Utils.show(p, Type.SEVERE, "You don't have permission to do that!");
				return true;
			}
		}
		if (cmd.getName().equalsIgnoreCase("broadcast")) {
			if (p.hasPermission("extremechatmanager.broadcast.message") || p.hasPermission("extremechatmanager.*")) {
				// With no words there is nothing to send, so only the usage hint goes back and
				// nothing is broadcast.
				if (args.length == 0) {
					Utils.show(p, Type.SEVERE, "Invalid Argument! Usage: /broadcast <message> ");
					return true;
				}
				getServer().broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "====================================================");
				getServer().broadcastMessage(ChatColor.GOLD + "[Broadcast] " + ChatColor.RED + p.getName() + " : " + ChatColor.BOLD + message(args));
				getServer().broadcastMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "====================================================");
			}
			else if (!p.hasPermission("extremechatmanager.broadcast.message") || p.hasPermission("extremechatmanager.*")) {
				Utils.show(p, Type.SEVERE, "You don't have permission to do that!");
				return true;
            }
		}
		// Returning true everywhere stops Bukkit from printing the command's usage text.
		return true;
	}
	
	/**
	 * Joins the arguments with single spaces and trims the trailing one; for example ["hi", "all"]
	 * builds "hi all " and returns "hi all", while an empty array gives "".
	 */
	public String message(String[] args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
            sb.append(" ");
        }
        return sb.toString().trim();
    }
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Players with the halt or wildcard permission may still talk while chat is halted, so
		// whoever muted it can keep speaking.
		if (isMuted && !p.hasPermission("extremechatmanager.halt") && !p.hasPermission("extremechatmanager.*")) {
			e.setCancelled(true);
			Utils.show(p, Type.SEVERE, "You may not talk , while global chat is halted!");
		}
	}
	 
	@EventHandler
	public void onJoin(PlayerJoinEvent e) { 
		Player p = e.getPlayer();
		Utils.show(p, Type.INFO, "This server is using ExtremeChatManager by ExampleDev!");
	}
}
