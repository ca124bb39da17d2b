/*
 * Bans a named player by setting their stored warning count to the configured maximum,
 * Main.maxWarnings. Main.dataSaving picks the store: WarnManagerDB when set, otherwise one YAML
 * file per UUID. Players need the ban permission, the wildcard permission or op, and are refused
 * while Main.guiCFG is set; other senders skip both checks and hear no sounds. After a ban, an
 * online target is kicked with banCommand-BanMessage, then ban-Message is broadcast, both with
 * %player% and %prefix% filled in. A ban is only applied with exactly one argument and
 * Main.banCommands set.
 */
package me.eldevio.warnmanager.commands;

import java.io.File;

import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;
import me.mimelia.warnmanager.utils.FileSaving;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnManagerBanCommand implements CommandExecutor {

	/**
	 * Always returns true, so Bukkit prints no usage text after any outcome.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {

			Player p = (Player) sender;

			// When guiCFG is set, players must use the menu, so the text command only replies with
			// a refusal.
			if (!Main.guiCFG) {

				// This if has no braces; the else after the args block pairs with the args check,
				// and the last else pairs with this permission check.
				if (p.hasPermission("warnmanager.ban") || p.hasPermission("warnmanager.*") || p.isOp())
					if (args.length == 1) {
						// target is null when nobody online has this name; t is still looked up so
						// its UUID can key the stored record of an offline player.
						Player target = Bukkit.getPlayer(args[0]);
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);

						// With banCommands off, a valid one-argument call ends here without any
						// reply or sound.
						if (Main.banCommands) {

							if (Main.dataSaving) {
								// A null username means the database has no row for this UUID, so
								// the name is reported as unknown.
								if (WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {
									p.sendMessage(Main.prefix + " §c" + args[0] + " does not exist.");
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
								} else {
									// Only a count exactly equal to maxWarnings counts as already
									// banned; with maxWarnings 3, a count of 2 or 5 is set to 3
									// and the ban goes ahead, while a count of 3 is refused.
									if (!(WarnManagerDB.getWarns(t.getUniqueId().toString()) == Main.maxWarnings)) {
										WarnManagerDB.setWarns(t.getUniqueId().toString(), Main.maxWarnings);

										// Only an online target can be kicked; an offline one just
										// has the count stored.
										if (target != null) {
											target.kickPlayer(ChatColor.translateAlternateColorCodes('&',
													Main.main.getMsg().getString("banCommand-BanMessage")
															.replace("%player%", args[0])
															.replace("%prefix%", Main.prefix)));
										}

										// The broadcast reaches every online player whether or not
										// the target was online.
										Bukkit.broadcastMessage(
												ChatColor
														.translateAlternateColorCodes('&',
																Main.main.getMsg().getString("ban-Message")
																		.replace("%player%", args[0])
																		.replace("%prefix%", Main.prefix)));

										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1f, 1f);
									} else {
										p.sendMessage(Main.prefix + " §e" + args[0] + " §cis already banned.");
										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
									}
								}
							} else {
								// In file mode each known player has a <uuid>.yml under
								// WarnManagerDB in the plugin data folder, so a missing file means
								// no record.
								File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB",
										t.getUniqueId().toString() + ".yml");
								if (!(userFile.exists())) {
									p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
								} else {
									// Same exact-equality rule as the database branch above.
									if (!(FileSaving.getWarnings(t.getUniqueId().toString()) == Main.maxWarnings)) {
										FileSaving.setWarnings(t.getUniqueId().toString(), Main.maxWarnings);

										if (target != null) {
											target.kickPlayer(ChatColor.translateAlternateColorCodes('&',
													Main.main.getMsg().getString("banCommand-BanMessage")
															.replace("%player%", args[0])
															.replace("%prefix%", Main.prefix)));
										}

										Bukkit.broadcastMessage(
												ChatColor
														.translateAlternateColorCodes('&',
																Main.main.getMsg().getString("ban-Message")
																		.replace("%player%", args[0])
																		.replace("%prefix%", Main.prefix)));

										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1f, 1f);
									} else {
										p.sendMessage(Main.prefix + " §e" + args[0] + " §cis already banned.");
										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
									}
								}
							}
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
					}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
				}
			} else {
				p.sendMessage(
						Main.prefix + " §cYou can't use this command while §eGUI §cis enabled.");
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
			}
		} else {
			// The console, a command block or any other sender that is not a player takes this path.
			CommandSender p = sender;
			if (args.length == 1) {
				OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
				Player target = Bukkit.getPlayer(args[0]);
				// As on the player path, banCommands off means no reply at all.
				if (Main.banCommands) {
					if (Main.dataSaving) {
						if (WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
						} else {
							if (!(WarnManagerDB.getWarns(t.getUniqueId().toString()) == Main.maxWarnings)) {
								WarnManagerDB.setWarns(t.getUniqueId().toString(), Main.maxWarnings);
								if (target != null) {
									target.kickPlayer(
											ChatColor.translateAlternateColorCodes('&',
													Main.main.getMsg().getString("banCommand-BanMessage")
															.replace("%player%", args[0])
															.replace("%prefix%", Main.prefix)));
								}
								Bukkit.broadcastMessage(
										ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message")
												.replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
							} else {
								p.sendMessage(Main.prefix + " §e" + args[0] + " §cis already banned.");
							}
						}
					} else {
						File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB",
								t.getUniqueId().toString() + ".yml");
						if (!(userFile.exists())) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
						} else {
							if (!(FileSaving.getWarnings(t.getUniqueId().toString()) == Main.maxWarnings)) {
								FileSaving.setWarnings(t.getUniqueId().toString(), Main.maxWarnings);
								if (target != null) {
									target.kickPlayer(ChatColor.translateAlternateColorCodes('&',
											Main.main.getMsg().getString("banCommand-BanMessage")
													.replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
								}
								Bukkit.broadcastMessage(
										ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message")
												.replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
							} else {
								p.sendMessage(Main.prefix + " §e" + args[0] + " §cis already banned.");
							}
						}
					}
				}
			} else {
				// Any argument count other than one gets the warnHelp-Message text.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
			}
		}

		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}

}
