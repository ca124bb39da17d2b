/*
 * Lifts a ban by resetting a player's stored warning count to zero, but only if that count is at
 * or above Main.maxWarnings. Otherwise the sender is told the player is not banned. The store is
 * picked by Main.dataSaving as in the ban command: WarnManagerDB, or a <uuid>.yml file under
 * WarnManagerDB in the data folder. Players face the same permission check and GUI-mode refusal,
 * and with Main.banCommands off a valid call ends silently. No kick or broadcast follows; only the
 * sender gets unban-Message with %player% and %prefix% filled in.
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

public class WarnManagerUnbanCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {

			Player p = (Player) sender;

			if (!Main.guiCFG) {

				// This if has no braces; the else after the args block pairs with the args check,
				// and the last else pairs with this permission check.
				if (p.hasPermission("warnmanager.unban") || p.hasPermission("warnmanager.*") || p.isOp())
					if (args.length == 1) {
						// The offline lookup yields a UUID even for players who are not online,
						// and that UUID keys both stores.
						OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);

						if (Main.banCommands) {

							if (Main.dataSaving) {
								// A null username means the database has no row for this UUID.
								if (WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {

									p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);

								} else {

									// The test is >=, so with maxWarnings 3 a count of 3 or 5 is
									// reset to 0, while a count of 2 is reported as not banned.
									if (WarnManagerDB.getWarns(t.getUniqueId().toString()) >= Main.maxWarnings) {
										WarnManagerDB.setWarns(t.getUniqueId().toString(), 0);

										p.sendMessage(ChatColor
												.translateAlternateColorCodes('&',
														Main.main.getMsg().getString("unban-Message")
																.replace("%player%", args[0])
																.replace("%prefix%", Main.prefix)));

										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1f, 1f);

									} else {
										p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not banned.");
										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
									}
								}
							} else {
								// A missing file means this UUID was never recorded in file mode.
								File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB",
										t.getUniqueId().toString() + ".yml");
								if (!(userFile.exists())) {
									p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
									p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
								} else {
									// Same >= rule as the database branch, applied to the
									// file-stored count.
									if (FileSaving.getWarnings(t.getUniqueId().toString()) >= Main.maxWarnings) {
										FileSaving.setWarnings(t.getUniqueId().toString(), 0);

										p.sendMessage(ChatColor
												.translateAlternateColorCodes('&',
														Main.main.getMsg().getString("unban-Message")
																.replace("%player%", args[0])
																.replace("%prefix%", Main.prefix)));

										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1f, 1f);

									} else {
										p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not banned.");
										p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
									}
								}
							}
						}
					} else {
						// Any argument count other than one gets the warnHelp-Message text.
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

			// Non-player senders skip the permission and GUI checks and get replies without
			// sounds.
			if (args.length == 1) {
				if (Main.banCommands) {
					OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
					if (Main.dataSaving) {
						if (WarnManagerDB.getUsername(t.getUniqueId().toString()) == null) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
						} else {
							// As on the player path, any count of maxWarnings or more is banned.
							if (WarnManagerDB.getWarns(t.getUniqueId().toString()) >= Main.maxWarnings) {
								WarnManagerDB.setWarns(t.getUniqueId().toString(), 0);
								p.sendMessage(
										ChatColor.translateAlternateColorCodes('&',
												Main.main.getMsg().getString("unban-Message").replace("%player%", args[0])
														.replace("%prefix%", Main.prefix)));
							} else {
								p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not banned.");
							}

						}
					} else {
						File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB",
								t.getUniqueId().toString() + ".yml");
						if (!(userFile.exists())) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cdoes not exist.");
						} else {
							if (FileSaving.getWarnings(t.getUniqueId().toString()) >= Main.maxWarnings) {
								FileSaving.setWarnings(t.getUniqueId().toString(), 0);
								p.sendMessage(
										ChatColor.translateAlternateColorCodes('&',
												Main.main.getMsg().getString("unban-Message").replace("%player%", args[0])
														.replace("%prefix%", Main.prefix)));
							} else {
								p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not banned.");
							}

						}
					}
				}
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
			}

		}

		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
}
