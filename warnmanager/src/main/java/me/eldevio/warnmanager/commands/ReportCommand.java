/*
 * Checks a report request in a fixed order and, if it passes, broadcasts it to the report
 * recipients. The order is: the sender must not be in Main.receiveReports, must not be in
 * Main.hasReported, must give at least two arguments, the target must be online, must not be the
 * sender, and must not be a recipient. Player and console senders follow parallel branches, and
 * only the player branch plays sounds. A successful report messages each online recipient,
 * confirms to the sender and hands the sender's name to ScheduleManager.startReportDelay.
 */
package me.eldevio.warnmanager.commands;

import me.eldevio.warnmanager.Main;
import me.mimelia.warnmanager.utils.ScheduleManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /report <Player> <Reason...>. Reports go to every online name in Main.receiveReports,
 * and each reporter waits Main.reportDelay minutes in hasReported before the next report.
 */
public class ReportCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// The team-member check comes before the cooldown check, so a recipient is refused
			// even when not on cooldown.
			if(!Main.receiveReports.contains(p.getName())) {
				if(!Main.hasReported.contains(p.getName())) {
					// args[0] is the target and the remaining words form the reason, so at least
					// one reason word is required.
					if(args.length >= 2) {
						// This returns null when no player by that name is online.
						Player target = Bukkit.getPlayer(args[0]);
						
						StringBuilder reportBuilder = new StringBuilder();
						String report = null;
						
						// Each word gets a trailing space, so args ["Steve","spam","chat"] yield
						// "spam chat "; the loop runs at least once here, so report is never null
						// when used.
						for(int i = 1; i < args.length; i++) {
							report = reportBuilder.append(args[i]).append(" ").toString();
						}
						
						// target != p compares references. Bukkit returns the same Player object for an
						// online player, so a self-report matches.
						if(target == null) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not online!");
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
						} else if(target != p) {
							// Recipients cannot be reported, which keeps reports about team
							// members out of their own broadcast.
							if(!Main.receiveReports.contains(target.getName())) {
								for(Player team : Bukkit.getOnlinePlayers()) {
									if(Main.receiveReports.contains(team.getName())) {
										team.sendMessage(Main.prefix + " §e" + p.getName() + " §7has reported §e" + target.getName() + " §7for §e" + report);
										team.playSound(team.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
									}
								}
								
								p.sendMessage(Main.prefix + " §7You have successfully reported §e" + target.getName() + "§7!");
								// Counts every name in the list, not only the online recipients
								// reached by the loop above.
								p.sendMessage(Main.prefix + " §e" + Main.receiveReports.size() + " §7Team-Members are here to help you!");
								// The reporter is blocked for reportDelay minutes.
								ScheduleManager.startReportDelay(p.getName());
							} else {
								p.sendMessage(Main.prefix + " §cYou can't report a team-member!");
								p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
							}
						} else {
							p.sendMessage(Main.prefix + " §cYou can't report yourself!");
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
						}
					} else {
						p.sendMessage(Main.prefix + " §cPlease use §e/report <Player> <Reason>§c!");
						p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
					}
				} else {
					// The template comes from messages.yml; its &-codes are translated first, then
					// %prefix%, %player% and %amount% are replaced with the prefix, the sender's
					// name and reportDelay.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("reportDelay-Message")).replaceAll("%prefix%", Main.prefix).replaceAll("%player%", p.getName()).replaceAll("%amount%", Main.reportDelay + ""));
					p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
				}
			} else {
				p.sendMessage(Main.prefix + " §cYou can't report as a team-member.");
				p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
			}
		} else {
			// The console is checked against the same name lists by its sender name, so it too can
			// be put on cooldown.
			ConsoleCommandSender p = Bukkit.getConsoleSender();
			if(!Main.receiveReports.contains(p.getName())) {
				if(!Main.hasReported.contains(p.getName())) {
					if(args.length >= 2) {
						Player target = Bukkit.getPlayer(args[0]);
						
						StringBuilder reportBuilder = new StringBuilder();
						String report = null;
						
						for(int i = 1; i < args.length; i++) {
							report = reportBuilder.append(args[i]).append(" ").toString();
						}
						
						if(target == null) {
							p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not online!");
						} else if(target != p) {
							if(!Main.receiveReports.contains(target.getName())) {
								for(Player team : Bukkit.getOnlinePlayers()) {
									if(Main.receiveReports.contains(team.getName())) {
										team.sendMessage(Main.prefix + " §e" + p.getName() + " §7has reported §e" + target.getName() + " §7for §e" + report);
										team.playSound(team.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
									}
								}
								
								p.sendMessage(Main.prefix + " §7You have successfully reported §e" + target.getName() + "§7!");
								p.sendMessage(Main.prefix + " §e" + Main.receiveReports.size() + " §7Team-Members are here to help you!");
								ScheduleManager.startReportDelay(p.getName());
							} else {
								p.sendMessage(Main.prefix + " §cYou can't report a team-member!");
							}
						} else {
							p.sendMessage(Main.prefix + " §cYou can't report yourself!");
						}
					} else {
						p.sendMessage(Main.prefix + " §cPlease use §e/report <Player> <Reason>§c!");
					}
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("reportDelay-Message")).replaceAll("%prefix%", Main.prefix).replaceAll("%player%", p.getName()).replaceAll("%amount%", Main.reportDelay + ""));
				}
			} else {
				p.sendMessage(Main.prefix + " §cYou can't report as a team-member.");
			}
		}
		// Every outcome has its own reply, so Bukkit is not asked to print the usage text.
		return true;
	}
}
