/*
 * Turns chat messages into moderation actions. onChat first checks whether the sender is answering
 * a staff prompt flagged by name in Main's sets: a warn reason, a number of warnings to remove, or
 * a name to unban. The target for the first two comes from InventoryClickListener.targets, keyed
 * by the staff member's name, and each reply is cancelled so it never shows as chat. Messages that
 * are not cancelled then pass through whichever spam, caps, advertising and bad-word checks Main
 * enables. Warning counts are stored by UUID string in WarnManagerDB when Main.dataSaving is true
 * and in FileSaving otherwise, and a warning that brings the count to Main.maxWarnings kicks the
 * player and broadcasts a ban message.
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
 * Handles every chat message: first consumes a pending staff prompt (warn reason, removal amount,
 * unban name), and runs the enabled auto-moderation checks on any other message.
 */
public class PlayerChatListener implements Listener {

	/**
	 * The prompt blocks and the automatic checks are separate if statements, and nothing returns
	 * between the automatic checks, so one message can add several warnings. For example, a fourth
	 * quick message written in capitals counts once as spam and once as caps.
	 */
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		// The name is removed first, so only this one message answers the prompt. Cancelling keeps
		// the typed reason out of public chat, and it reappears in the broadcast as %reason%.
		if(Main.isWarning.contains(p.getName())) {
			Main.isWarning.remove(p.getName());
			e.setCancelled(true);
			// The player this staff member picked in the menu.
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			// getPlayerExact gives null when the target is not online, so the kick and the
			// personal messages are skipped, while the offline lookup still supplies the UUID the
			// count is stored under.
			Player warnPlayer = Bukkit.getPlayerExact(warnPlayername);
			OfflinePlayer t = Bukkit.getOfflinePlayer(warnPlayername);
			// Main.dataSaving picks the store: WarnManagerDB when true, FileSaving otherwise. Both
			// branches take the same steps, so a change to one usually needs the same change in
			// the other.
			if(Main.dataSaving == true) {
				// A count one below the limit means this warning reaches it. With maxWarnings 3
				// and 2 stored warnings, the count becomes 3, the target is kicked with the ban
				// text and the ban is announced to everyone. Any other count only adds one and
				// announces the warning with the typed reason.
				if(WarnManagerDB.getWarns(t.getUniqueId().toString()) == (Main.maxWarnings-1)) {
					WarnManagerDB.addWarns(t.getUniqueId().toString(), 1);
					if(warnPlayer != null)
					warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					// In the limit branch the confirmation sound goes to the staff member who gave
					// the warning, not to the kicked target.
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				}else {
					WarnManagerDB.addWarns(t.getUniqueId().toString(), 1);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
				if(warnPlayer != null) {
					// The count is read again after adding, so the target is shown the new total,
					// for example 2 after a first warning on top of 1.
					warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(t.getUniqueId().toString()) + " §7Warnings.");
					warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				}
				}
			}else {
				// This is the same limit rule as the database branch, applied to the file store
				// through FileSaving.
				if(FileSaving.getWarnings(t.getUniqueId().toString()) == (Main.maxWarnings-1)) {
					FileSaving.addWarnings(t.getUniqueId().toString(), 1);
					if(warnPlayer != null)
					warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				}else {
					FileSaving.addWarnings(t.getUniqueId().toString(), 1);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix).replace("%reason%", msg)));
				if(warnPlayer != null) {
					warnPlayer.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(t.getUniqueId().toString()) + " §7Warnings.");
					warnPlayer.playSound(warnPlayer.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
				}
				}
			}
		}
		// A non-numeric amount is refused after the prompt flag is already removed and the event
		// cancelled; the staff member has to start the removal over.
		if(Main.isRemovingWarning.contains(p.getName())) {
			Main.isRemovingWarning.remove(p.getName());
			e.setCancelled(true);
			// Removal uses the same staff-to-target map as warning, so it acts on the player
			// stored for this staff member from the menu.
			String warnPlayername = InventoryClickListener.targets.get(p.getName());
			OfflinePlayer t = Bukkit.getOfflinePlayer(warnPlayername);
			int amount;
			try {
				// Integer.parseInt accepts only a plain integer, so text such as "two" or "2 "
				// with a trailing space ends in the catch block.
				amount = Integer.parseInt(msg);
			} catch(NumberFormatException ex) {
				p.sendMessage(Main.prefix + " §e" + msg + " §cis not a number.");
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				return;
			}
			// The placeholder replacement needs a String, so the parsed amount is converted once
			// here.
			String amountString = amount+"";
			if(Main.dataSaving == true) {
				// The amount is checked in two steps: the target must have at least one warning,
				// then at least the requested amount. For example, with 2 stored warnings a
				// request to remove 3 gets the "hasn't 3 warnings" reply and nothing changes.
				if(WarnManagerDB.getWarns(t.getUniqueId().toString()) >= 1) {
					if(WarnManagerDB.getWarns(t.getUniqueId().toString()) >= amount) {
						WarnManagerDB.removeWarns(t.getUniqueId().toString(), amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else {
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e"+amount+" §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}else {
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas§e no warnings§c.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}
			}else {
				// The file store applies the same two checks and the same replies as the database
				// branch.
				if(FileSaving.getWarnings(t.getUniqueId().toString()) >= 1) {
					if(FileSaving.getWarnings(t.getUniqueId().toString()) >= amount) {
						FileSaving.removeWarnings(t.getUniqueId().toString(), amount);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", warnPlayername).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else {
						p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chasn't §e"+amount+" §cwarnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}else {
					p.sendMessage(Main.prefix + " §e" + warnPlayername + " §chas §eno warnings§c.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}
			}
		}
		if(Main.isUnbanning.contains(p.getName())) {
			// The message itself is taken as the player name, and the menu's target map is not
			// used for unbanning.
			OfflinePlayer t = Bukkit.getOfflinePlayer(msg);
			Main.isUnbanning.remove(p.getName());
			e.setCancelled(true);
			if(Main.dataSaving == true) {
				// In the database store, a player counts as existing only if a username is stored
				// for the UUID.
				if(WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {
					p.sendMessage(Main.prefix + " §e" + msg + " §cdoes not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}else {
					// A player counts as banned when the count is at or above maxWarnings.
					// Unbanning sets the count back to 0 rather than subtracting, and a count
					// below the limit is refused as "not banned".
					if(WarnManagerDB.getWarns(t.getUniqueId().toString()) >= Main.maxWarnings) {
						WarnManagerDB.setWarns(t.getUniqueId().toString(), 0);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else {
						p.sendMessage(Main.prefix + " §e" + msg + " §cis not banned.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
					}
				}
			}else {
				// In the file store, existence means a <uuid>.yml file in the WarnManagerDB folder
				// under the plugin's data folder.
				File userFile = new File(Main.main.getDataFolder()+"/WarnManagerDB", t.getUniqueId().toString()+".yml");
				if(!userFile.exists()) {
					p.sendMessage(Main.prefix + " §e" + msg + "§c does not exist.");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
				}else {
					if(FileSaving.getWarnings(t.getUniqueId().toString()) >= Main.maxWarnings) {
						FileSaving.setWarnings(t.getUniqueId().toString(), 0);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("unban-Message").replace("%player%", msg).replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}else {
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
		// Spam tracking in three stages; each stage expires after a delay, the fourth quick message is warned
		if(Main.spamDetection == true) {
			// The stage sets hold player names. Each message moves the player one stage up, and a
			// delayed task drops the name if no further message arrives in time. Traced: a first
			// message enters stage 1 for 4 seconds, a second within that time moves to stage 2 for
			// 3 seconds, a third moves to stage 3 for 2 seconds, and a fourth within those 2
			// seconds is warned.
			if(Main.spamDetect1.contains(p.getName())) {
				Main.spamDetect1.remove(p.getName());
				Main.spamDetect2.add(p.getName());
				// Delays are in server ticks, so 20*3 is 60 ticks, three seconds at the normal 20
				// ticks per second. The contains check lets the task do nothing when the name has
				// already moved on to another stage.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect2.contains(p.getName())) {
							Main.spamDetect2.remove(p.getName());
						}
					}
				}, 20*3);
			}else if(Main.spamDetect2.contains(p.getName())) {
				Main.spamDetect2.remove(p.getName());
				Main.spamDetect3.add(p.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect3.contains(p.getName())) {
							Main.spamDetect3.remove(p.getName());
						}
					}
				}, 20*2);
			}else if(Main.spamDetect3.contains(p.getName())) {
				// The player leaves stage 3 when warned, so their next message falls to the last
				// branch and starts again at stage 1.
				Main.spamDetect3.remove(p.getName());
				if(Main.dataSaving == true) {
					// This uses the same limit rule as a manual warning, but the sender is the
					// target and the reason is fixed to "Spam".
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Spam")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else {
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Spam")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}else {
				// A player in no stage starts at stage 1, which expires after 80 ticks, four
				// seconds at the normal tick rate.
				Main.spamDetect1.add(p.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					public void run() {
						if(Main.spamDetect1.contains(p.getName())) {
							Main.spamDetect1.remove(p.getName());
						}
					}
				}, 20*4);
			}
		}
		if(Main.capsDetection == true) {
			// Only the ASCII capitals A to Z are counted, so accented capitals, digits and symbols
			// never add to the total.
			int amount = 0;
			for(int i = 0; i < msg.length(); i++) {
				char c = msg.charAt(i);
				if(c >= 'A' && c <= 'Z') {
					amount++;
				}
			}
			// A message is warned when more than half its length is capitals, using integer
			// division. "HELlo" warns because 3 > 5/2 = 2, "HEllo" does not because 2 is not above
			// 2, "OK" warns because 2 > 1, and an empty message gives 0 > 0 and passes.
			if(amount > (msg.length()/2)) {
				if(Main.dataSaving == true) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Caps")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else {
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Caps")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
		if(Main.adDetection == true) {
			// These are plain, case-sensitive substring tests against fixed endings and their
			// spaced or comma-separated spellings, plus messages starting with "Join" or "JOIIN".
			// Any single hit warns with the reason "Advertising".
			if(msg.contains(".de") || msg.contains(".com") || msg.contains(". D e") || msg.contains(". C O m") || msg.contains(". de") || msg.contains(".c om")
					|| msg.contains(".tk") || msg.contains(". t k") || msg.contains(". tk") || msg.contains(".t k") || msg.contains(" .tk") || msg.contains(". T k")
					|| msg.startsWith("Join") || msg.startsWith("JOIIN") || msg.startsWith(".net") || msg.contains(".net") || msg.contains(". NET") || msg.contains(". Net") || msg.contains(". N eT")
					|| msg.contains(". De") || msg.contains(".t K") || msg.contains(".E U") || msg.contains(" . C oM") || msg.contains(",com") || msg.contains(",de") || msg.contains(",COM") || msg.contains(",net") || msg.contains(",DE") || msg.contains(", EU") || msg.contains(". BIZ") || msg.contains(".biz") || msg.contains(",biz") || msg.contains(". biZ") || msg.contains(".Bi Z") || msg.contains(".C om") || msg.contains(". eu") || msg.contains(".e U") || msg.contains(",N eT") || msg.contains(". D E") || msg.contains(". C O M") || msg.contains(", C O M") || msg.contains(", E U") || msg.contains(", B I Z") || msg.contains(". d e") || msg.contains(". c o m") || msg.contains(", N E T") || msg.contains(", n e t") || msg.contains(". ne t") || msg.contains(". N E T")
					|| msg.contains(". CO  m")) {
				// The store choice and the limit rule are the same as in the spam and caps checks.
				if(Main.dataSaving == true) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Advertising")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else {
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Advertising")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
		if(Main.badwordsDetection == true) {
			// These are case-sensitive substring tests against a fixed word list, so only the
			// listed spellings match. contentEquals matches only when the whole message is exactly
			// that word, and any hit warns with the reason "Bad-Words".
			if(msg.contains("cunt") || msg.contains("CUNT") || msg.contains("penis") || msg.contains("SEX") || msg.contains("Sex")
					|| msg.contains("s Ex") || msg.contains("sex") || msg.contains("orgasm") || msg.contains("asshole") || msg.contains("ASS")
					|| msg.contains("nigga") || msg.contains("nigger") || msg.contains("NIGGA") || msg.contains("ORGASM") || msg.contains("ASShole")
					|| msg.contains("ASSHOLE") || msg.contains("FUCK") || msg.contentEquals("ASSHOLE") || msg.contentEquals("Faggot") || msg.contains("Faggot")
					|| msg.contains("FAGGOT") || msg.contains("fgt") || msg.contains("fagGOT") || msg.contains("FGT")) {
				// The store choice and the limit rule are the same as in the other automatic
				// checks, and the sender is the target.
				if(Main.dataSaving == true) {
					if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						WarnManagerDB.addWarns(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Bad-Words")));
						p.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}else {
					if(FileSaving.getWarnings(p.getUniqueId().toString()) == (Main.maxWarnings-1)) {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix)));
					}else {
						FileSaving.addWarnings(p.getUniqueId().toString(), 1);
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", p.getName()).replace("%prefix%", Main.prefix).replace("%reason%", "Bad-Words")));
						p.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(p.getUniqueId().toString()) + " §7Warnings.");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
					}
				}
			}
		}
	}
 }
