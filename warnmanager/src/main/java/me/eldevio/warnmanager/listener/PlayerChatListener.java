/*
 * Turns chat messages into moderation actions. Replies to pending staff prompts are consumed as
 * warn reasons, removal amounts or unban names, and other messages are scanned for spam, caps,
 * advertising and bad words. State is shared through static sets and flags on Main and through
 * InventoryClickListener.targets, which the warn and removal prompts expect to map the staff
 * member's name to a target name. Warning counts live in WarnManagerDB or in FileSaving, chosen by
 * Main.dataSaving. Every warning path reads the stored count, then adds one; reaching
 * Main.maxWarnings means a kick and a ban broadcast, and unbanning resets a count at or above that
 * limit to zero.
 */
package me.eldevio.warnmanager.listener;

import java.io.File;

import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;
import me.mimelia.warnmanager.utils.FileSaving;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Handles every chat message. It first consumes any pending staff prompt (warn reason, warn
 * removal amount, unban name); any other message goes through the automatic spam, caps,
 * advertising and bad-word checks. Every block is a separate if, so one message can pass through
 * several of them, until one of them bans the player.
 */
public class PlayerChatListener implements Listener {
	
	/**
	 * Runs for each chat message in a fixed order: prompt replies first, then spam, caps,
	 * advertising and bad words. A ban in the spam, caps or advertising check returns at once, so
	 * a kicked player's message is not checked further.
	 */
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		// The raw message is read once and reused as the warn reason, the removal amount or the
		// unban name, depending on which prompt is pending.
		String msg = e.getMessage();
		
		// Membership is removed before anything else, so the prompt is answered once. A second
		// message from the same staff member goes through the normal checks.
		if(Main.isWarning.contains(p.getName())) {
			Main.isWarning.remove(p.getName());
			// Cancelling keeps the reason out of public chat, and the automatic checks below out of
			// this message.
			e.setCancelled(true);
			// The player this staff member picked in the menu.
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			// getPlayerExact is null when the target is offline. The count is still stored then,
			// but the kick and the personal message are skipped.
			Player warnPlayer = Bukkit.getPlayerExact(warnPlayername);
			// The UUID from this name lookup keys every read and write of the count, in both
			// storage backends.
			OfflinePlayer t = Bukkit.getOfflinePlayer(warnPlayername);
			if(Main.dataSaving) {
				// A count one short of the limit means this warning reaches it. With maxWarnings 3
				// and 2 stored, the count becomes 3, the target is kicked and the ban message is
				// broadcast. Any other count takes the plain warn path.
				if(WarnManagerDB.getWarns(t.getUniqueId().toString()) == Main.maxWarnings-1) {
					WarnManagerDB.addWarns(t.getUniqueId().toString(), 1);
					if(warnPlayer != null) {
						// The kick text comes from the messages config under maxWarns-BanMessage,
						// with & colour codes translated and the player and prefix placeholders
						// filled.
						warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					}
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					// In the ban path the confirmation sound goes to the staff member, while in
					// the plain warn path only the target hears it.
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				} else {
					WarnManagerDB.addWarns(t.getUniqueId().toString(), 1);
					// The staff member's chat message becomes the %reason% text of the public warn
					// broadcast.
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
					if(warnPlayer != null) {
						// The count is read again after the add, so the target sees the new total.
						warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(t.getUniqueId().toString()) + " §7Warnings.");
						warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}else{
				// File mode mirrors the database branch step for step, with FileSaving holding the
				// count.
				if(FileSaving.getWarnings(t.getUniqueId().toString()) == Main.maxWarnings-1) {
					FileSaving.addWarnings(t.getUniqueId().toString(), 1);
					if(warnPlayer != null) {
						warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					}
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				}else{
					FileSaving.addWarnings(t.getUniqueId().toString(), 1);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
					if(warnPlayer != null) {
						warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(t.getUniqueId().toString()) + " §7Warnings.");
						warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
		
		// As with the warn prompt, the target comes from the menu selection. Here the reply is
		// parsed as the number of warnings to take away.
		if(Main.isRemovingWarning.contains(p.getName())) {
			Main.isRemovingWarning.remove(p.getName());
			e.setCancelled(true);
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			OfflinePlayer t = Bukkit.getOfflinePlayer(warnPlayername);
			// A reply that is not an integer is refused. The prompt has already been cleared, so the
			// staff member must start again.
			int amount;
			try {
				// parseInt accepts a leading minus sign, so a reply such as -2 parses and is then
				// turned away by the amount >= 1 test below.
				amount = Integer.parseInt(msg);
			} catch(NumberFormatException ex) {
				p.sendMessage(Main.prefix + " §e" + msg + " §cis not a number.");
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				// Returning here also skips the unban prompt and the automatic checks for this
				// message.
				return;
			}
			// Text form of the amount, used to fill the %amount% placeholder.
			String amountString = amount + "";
			if(Main.dataSaving) {
				// With zero warnings the "no warnings" reply is sent regardless of amount.
				// Otherwise the amount must be at least 1 and not exceed the stored count. For
				// example, 2 stored and 3 requested gives the "hasn't" reply and nothing is removed.
				if(WarnManagerDB.getWarns(t.getUniqueId().toString()) >= 1) {
					if(amount >= 1 && WarnManagerDB.getWarns(t.getUniqueId().toString()) >= amount) {
						WarnManagerDB.removeWarns(t.getUniqueId().toString(), amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else{
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e" + amount + " §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}else{
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas§e no warnings§c.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}
			}else{
				if(FileSaving.getWarnings(t.getUniqueId().toString()) >= 1) {
					if(amount >= 1 && FileSaving.getWarnings(t.getUniqueId().toString()) >= amount) {
						FileSaving.removeWarnings(t.getUniqueId().toString(), amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else{
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e" + amount + " §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}else{
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas §eno warnings§c.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}
			}
		}
		
		// The unban prompt takes the player name from the message itself, not from the menu
		// selection.
		if(Main.isUnbanning.contains(p.getName())) {
			OfflinePlayer t = Bukkit.getOfflinePlayer(msg);
			Main.isUnbanning.remove(p.getName());
			e.setCancelled(true);
			if(Main.dataSaving) {
				// In database mode a player counts as known when a username is stored for the
				// UUID.
				if(WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {
					p.sendMessage(Main.prefix + " §e" + msg + " §cdoes not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}else{
					// Banned means a count at or above maxWarnings. Unbanning sets the count to
					// zero rather than subtracting, so the player starts again with no warnings.
					if(WarnManagerDB.getWarns(t.getUniqueId().toString()) >= Main.maxWarnings) {
						WarnManagerDB.setWarns(t.getUniqueId().toString(), 0);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else{
						p.sendMessage(Main.prefix + " §e" + msg + " §cis not banned.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}
			}else{
				// In file mode a player is known only if a YAML file named by the UUID exists in
				// the WarnManagerDB folder under the plugin data folder.
				File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", t.getUniqueId().toString() + ".yml");
				if(!userFile.exists()) {
					p.sendMessage(Main.prefix + " §e" + msg + "§c does not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}else{
					if(FileSaving.getWarnings(t.getUniqueId().toString()) >= Main.maxWarnings) {
						FileSaving.setWarnings(t.getUniqueId().toString(), 0);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else{
						p.sendMessage(Main.prefix + " §e" + msg + " §cis not banned.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}
			}
		}
		
		// A reply to a prompt above was cancelled and is not chat, so it is not checked.
		if(e.isCancelled()) {
			return;
		}
		
		// Spam detection is a timer chain over three sets. A first message puts the name in
		// spamDetect1 for 80 ticks. Another message while it is there moves it to spamDetect2 for
		// 60 ticks, then the next to spamDetect3 for 40 ticks. A message while in spamDetect3
		// gives a warning, so four messages close together warn, and each window is shorter than
		// the last.
		if(Main.spamDetection) {
			if(Main.spamDetect1.contains(p.getName())) {
				Main.spamDetect1.remove(p.getName());
				Main.spamDetect2.add(p.getName());
				// The delayed task removes the name only if it is still in this set, so a name
				// already moved on to the next stage is left alone.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect2.contains(p.getName())) {
							Main.spamDetect2.remove(p.getName());
						}
					}
				}, 60L);
			} else if(Main.spamDetect2.contains(p.getName())) {
				Main.spamDetect2.remove(p.getName());
				Main.spamDetect3.add(p.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect3.contains(p.getName())) {
							Main.spamDetect3.remove(p.getName());
						}
					}
				}, 40L);
			} else if(Main.spamDetect3.contains(p.getName())) {
				// The name leaves all three sets here, so after the warning the player's next
				// message starts at the first stage again.
				Main.spamDetect3.remove(p.getName());
				if(Main.dataSaving) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
							p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						// This return stops the caps, advertising and bad-word checks for a player
						// who has just been kicked.
						return;
					} else {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Spam")));
						// The count is read back after adding, so the player sees the stored
						// total: 1 before the warning shows as 2.
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else{
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						return;
					}else{
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Spam")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}else{
				// No stage holds the name, so this message opens the first window.
				Main.spamDetect1.add(p.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect1.contains(p.getName())) {
							Main.spamDetect1.remove(p.getName());
						}
					}
				}, 80L);
			}
		}
		
		if(Main.capsDetection) {
			// Only ASCII A to Z are counted. Digits, spaces and other letters add to the length
			// but never to the count.
			int amount = 0;
			for(int i = 0; i < msg.length(); i++) {
				char c = msg.charAt(i);
				if(c >= 'A' && c <= 'Z') {
					amount++;
				}
			}
			// More than half the message must be capitals. Integer division rounds down: "HEllo"
			// has length 5 and 5/2 is 2, so 2 capitals do not trigger but 3 do. A message of one
			// or two characters, such as "OK", never triggers.
			if(msg.length() > 2 && amount > (msg.length()/2)) {
				// Nothing records an earlier caps warning, so every qualifying message adds its
				// own warning, with the reason Caps.
				if(Main.dataSaving) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						return;
					}else{
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Caps")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else{
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						return;
					}else{
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Caps")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
		
		if(Main.adDetection) {
			if(msg.contains(".de") || msg.contains(".com") || msg.contains(". D e") || msg.contains(". C O m") || msg.contains(". de") || msg.contains(".c om") || msg.contains(".tk") || msg.contains(". t k")
					|| msg.contains(". tk") || msg.contains(".t k") || msg.contains(" .tk") || msg.contains(". T k") || msg.startsWith("Join") || msg.startsWith("JOIIN") || msg.startsWith(".net") || msg.contains(".net")
					|| msg.contains(". NET") || msg.contains(". Net") || msg.contains(". N eT") || msg.contains(". De") || msg.contains(".t K") || msg.contains(".E U") || msg.contains(" . C oM") || msg.contains(",com")
					|| msg.contains(",de") || msg.contains(",COM") || msg.contains(",net") || msg.contains(",DE") || msg.contains(", EU") || msg.contains(". BIZ") || msg.contains(".biz") || msg.contains(",biz") || msg.contains(". biZ")
					|| msg.contains(".Bi Z") || msg.contains(".C om") || msg.contains(". eu") || msg.contains(".e U") || msg.contains(",N eT") || msg.contains(". D E") || msg.contains(". C O M") || msg.contains(", C O M")
					|| msg.contains(", E U") || msg.contains(", B I Z") || msg.contains(". d e") || msg.contains(". c o m") || msg.contains(", N E T") || msg.contains(", n e t") || msg.contains(". ne t") || msg.contains(". N E T")
					|| msg.contains(". CO  m") || msg.contains(",ne T") || msg.contains(".NEt") || msg.contains(". N eT") || msg.contains("[.]net") || msg.contains("[.]com") || msg.contains("[.]de") || msg.contains(".minecraft.to")
					|| msg.contains(",minecraft.to") || msg.contains(".minecraft,to") || msg.contains("(.)tk") || msg.contains("(.)com") || msg.contains("(.)de") || msg.contains("(.)eu")) {
				// Advertising warnings follow the same count-then-add pattern as the other checks,
				// with the reason Advertising.
				if(Main.dataSaving) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						return;
					}else{
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Advertising")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else{
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == Main.maxWarnings-1) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						return;
					}else{
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Advertising")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
		
		
		if(Main.badwordsDetection) {
			try {
				// These are case-sensitive substring tests, but "ASS" counts only as a word. The
				// configured list is compared against the whole message, not against its words.
				if(msg.contains("cunt") || msg.contains("CUNT") || msg.contains("penis") || msg.contains("SEX") || msg.contains("Sex") || msg.contains("s Ex") || msg.contains("sex") || msg.contains("orgasm") || msg.contains("asshole")
						|| msg.matches("(?s).*\\bASS\\b.*") || msg.contains("nigga") || msg.contains("nigger") || msg.contains("NIGGA") || msg.contains("ORGASM") || msg.contains("ASShole") || msg.contains("ASSHOLE") || msg.contains("FUCK")
						|| msg.contentEquals("ASSHOLE") || msg.contentEquals("Faggot") || msg.contains("Faggot") || msg.contains("FAGGOT") || msg.contains("fgt") || msg.contains("fagGOT" ) || msg.contains("FGT")
						|| Main.main.getBw().getList("Badwords").contains(msg)) {
					// Same count-then-add pattern, with the reason Bad-Words. No return follows
					// the ban because this is the last check in the method.
					if(Main.dataSaving) {
						if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == Main.maxWarnings-1) {
							WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
							p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						}else{
							WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Bad-Words")));
							p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
						}
					}else{
						if(FileSaving.getWarnings(p.getUniqueId().toString()) == Main.maxWarnings-1) {
							FileSaving.addWarnings(p.getUniqueId().toString(), 1);
							p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						}else{
							FileSaving.addWarnings(p.getUniqueId().toString(), 1);
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Bad-Words")));
							p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
						}
					}
				}
			} catch (NullPointerException e1) {
				
			}
		}
	}
}
