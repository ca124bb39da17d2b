/*
 * Turns a staff member's next chat message into input for a pending warn, remove-warning or unban
 * action. Which of Main.isWarning, Main.isRemovingWarning or Main.isUnbanning holds the staff
 * member's name selects the action. For the first two actions, the target is the name
 * InventoryClickListener.targets maps to that staff member. Main.dataSaving chooses whether counts
 * go through WarnManagerDB or through the YAML files of FileSaving, and both branches follow the
 * same logic. Each action removes the name from its set and cancels the event, so only one message
 * is consumed and it does not appear in public chat.
 */
package me.eldevio.warnmanager.listener;

import java.io.File;
import java.io.IOException;

import me.eldevio.warnmanager.FileSaving;
import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener{
	
	/**
	 * Same canonical-path test as in FileSaving, applied before the unban branch builds a file
	 * path from raw chat text, so a name resolving outside WarnManagerDB is reported as not
	 * existing.
	 */
	private static boolean isInDatabase(File userFile) {
		try {
			File base = new File(Main.main.getDataFolder() + "/WarnManagerDB").getCanonicalFile();
			return userFile.getCanonicalFile().toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		//Warning Player
		if(Main.isWarning.contains(p.getName())) {
			Main.isWarning.remove(p.getName());
			e.setCancelled(true);
			// The player this staff member picked in the menu.
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			// Null when the target is offline; the warning is still stored and broadcast, and only
			// the kick and the personal message are skipped.
			Player warnPlayer = Bukkit.getPlayerExact(warnPlayername);
			if(Main.dataSaving) {
				// The player reaches the limit with this warning: at maxWarnings 3 and 2 current
				// warns, this third warn triggers the kick.
				if(WarnManagerDB.getWarns(warnPlayername) == Main.maxWarnings-1) {
					WarnManagerDB.addWarns(warnPlayername, 1);
					if(warnPlayer!=null) {
						// A player may only be kicked on the server's main thread.
						Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
							public void run() {
								warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
							}
						}, 0L);
					}
					// Unlike the ordinary warning below, the chat message is not inserted into
					// this broadcast.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
				}else{
					WarnManagerDB.addWarns(warnPlayername, 1);
					// The whole chat message becomes the %reason% text.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
					if(warnPlayer != null) {
						// Read after addWarns, so the count shown already includes this warning.
						warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(warnPlayer.getName()) + " §7Warnings.");
						warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
					}
				}
			}else{
				if(FileSaving.getWarnings(warnPlayername) == Main.maxWarnings-1) {
					FileSaving.addWarnings(warnPlayername, 1);
					if(warnPlayer!=null) {
						// A player may only be kicked on the server's main thread.
						Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
							public void run() {
								warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
							}
						}, 0L);
					}
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
				}else{
					FileSaving.addWarnings(warnPlayername, 1);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
					if(warnPlayer != null) {
						warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(warnPlayername) + " §7Warnings.");
						warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
					}
				}
			}
		}
		//Remove Warn
		if(Main.isRemovingWarning.contains(p.getName())) {
			Main.isRemovingWarning.remove(p.getName());
			e.setCancelled(true);
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			// The whole message must be an integer. Other text is refused after the player has
			// already been removed from the set and the event cancelled.
			int amount;
			try {
				amount = Integer.parseInt(msg);
			} catch(NumberFormatException ex) {
				p.sendMessage(Main.prefix + " §e" + msg + " §cis not a number.");
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				return;
			}
			String amountString = amount + "";
			if(Main.dataSaving) {
				// The outer test separates a player with no warnings from one with too few: with 2
				// warnings, an amount of 3 gives the "hasn't" reply and an amount of 2 removes
				// both.
				if(WarnManagerDB.getWarns(warnPlayername) >= 1) {
					if(WarnManagerDB.getWarns(warnPlayername) >= amount) {
						WarnManagerDB.removeWarns(warnPlayername, amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
					}else{
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e" + amount + " §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
					}
				}else{
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas no warnings.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}
			}else{
				if(FileSaving.getWarnings(warnPlayername) >= 1) {
					if(FileSaving.getWarnings(warnPlayername) >= amount) {
						FileSaving.removeWarnings(warnPlayername, amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
					}else{
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e" + amount + " §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
					}
				}else{
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas no warnings.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}
			}
		}
		//Unbanning Player
		if(Main.isUnbanning.contains(p.getName())) {
			Main.isUnbanning.remove(p.getName());
			e.setCancelled(true);
			if(Main.dataSaving) {
				// Here the message itself is the player name, not a menu target; a null username
				// from WarnManagerDB counts as an unknown player.
				if(WarnManagerDB.getUsername(msg) == null) {
					p.sendMessage(Main.prefix + " §c" + msg + " does not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}else if(WarnManagerDB.getWarns(msg) >= Main.maxWarnings) {
					WarnManagerDB.setWarns(msg, 0);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
				}else{
					p.sendMessage(Main.prefix + " §c" + msg + " is not banned.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}
			}else{
				File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", msg + ".yml");
				// Checking here gives the staff member a reply, rather than getWarnings logging a
				// console error and returning -1.
				if(!isInDatabase(userFile) || !userFile.exists()) {
					p.sendMessage(Main.prefix + " §c" + msg + " does not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}else if(FileSaving.getWarnings(msg) >= Main.maxWarnings) {
					FileSaving.setWarnings(msg, 0);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1F, 1F);
				}else{
					p.sendMessage(Main.prefix + " §c" + msg + " is not banned.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1F, 1F);
				}
			}
		}
	}
	
}
