/*
 * Answers the main plugin command in one of two ways chosen by Main.guiCFG. Without GUI mode, a
 * permitted player with no arguments gets a list of the plugin's commands and a chime; any
 * arguments bring warnHelp-Message instead. In GUI mode, a permitted player gets a freshly built
 * nine-slot menu that is stored in the shared Main.gui field before it is opened, and its layout
 * depends on Main.banCommands. Senders other than players get the text list without any permission
 * check, and without the report line.
 */
package me.eldevio.warnmanager.commands;

import me.eldevio.warnmanager.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WarnManagerCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {

			Player p = (Player) sender;

			// guiCFG decides between the text help below and the inventory menu in the else
			// branch.
			if (!Main.guiCFG) {

				// This if has no braces; the first else pairs with the args check, the
				// second with the permission check.
				if (p.hasPermission("warnmanager.help") || p.hasPermission("warnmanager.*") || p.isOp())
					if (args.length == 0) {
						p.sendMessage(" ");
						p.sendMessage("§6==============- " + Main.prefix + " §6-==============");
						p.sendMessage("§e/warn <Player> <Reason> §7» Warns a player");
						p.sendMessage("§e/report <Player> <Reason> §7» Reports a player");
						p.sendMessage("§e/warn remove <Player> <Amount> §7» Removes Warns from player");
						p.sendMessage("§e/warn see <Player> §7» See how much warns a player have");
						p.sendMessage("§e/warn reload §7» Reloads the Plugin");
						// The ban and unban lines only appear when banCommands is set, the same
						// flag those commands check before acting.
						if (Main.banCommands) {
							p.sendMessage("§e/warnmanager-ban <Player> §7\u00bb Bans a player");
							p.sendMessage("§e/warnmanager-unban <Player> §7\u00bb Unbans a player");
						}

						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1f, 1f);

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

				// The menu uses its own permission, separate from the help permission checked
				// above.
				if (p.hasPermission("warnmanager.gui") || p.hasPermission("warnmanager.*") || p.isOp()) {

					// Each call replaces Main.gui with a new inventory, so the shared field holds
					// whichever menu was built last by any player; the title is Main.prefix.
					Main.gui = Bukkit.createInventory(null, 9, Main.prefix);

					// The short damage value picks the pane variant; with a single-space name it
					// serves as blank filler between the real items.
					ItemStack leer = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
					ItemMeta leerMeta = leer.getItemMeta();
					leerMeta.setDisplayName(" ");
					leer.setItemMeta(leerMeta);

					ItemStack warn = new ItemStack(Material.BOOK_AND_QUILL);
					ItemMeta warnMeta = warn.getItemMeta();
					warnMeta.setDisplayName("§cWarn a Player");
					warn.setItemMeta(warnMeta);

					ItemStack warnSee = new ItemStack(Material.EYE_OF_ENDER);
					ItemMeta warnSeeMeta = warnSee.getItemMeta();
					warnSeeMeta.setDisplayName("§cSee Warns");
					warnSee.setItemMeta(warnSeeMeta);

					ItemStack warnRemove = new ItemStack(Material.GOLD_PICKAXE);
					ItemMeta warnRemoveMeta = warnRemove.getItemMeta();
					warnRemoveMeta.setDisplayName("§cRemove Warns");
					warnRemove.setItemMeta(warnRemoveMeta);

					ItemStack warnReload = new ItemStack(Material.BED);
					ItemMeta warnReloadMeta = warnReload.getItemMeta();
					warnReloadMeta.setDisplayName("§cReload WarnManager");
					warnReload.setItemMeta(warnReloadMeta);

					// The ban and unban items are built every time but only placed when
					// banCommands is set.
					ItemStack ban = new ItemStack(Material.BARRIER);
					ItemMeta banMeta = ban.getItemMeta();
					banMeta.setDisplayName("§cBan a Player");
					ban.setItemMeta(banMeta);

					ItemStack unban = new ItemStack(Material.COMPASS);
					ItemMeta unbanMeta = unban.getItemMeta();
					unbanMeta.setDisplayName("§cUnban a Player");
					unban.setItemMeta(unbanMeta);

					// With ban commands the four warn items fill slots 1 to 4 and ban and unban
					// fill 6 and 7, with filler in 0, 5 and 8; without them, items sit in slots 1,
					// 3, 5 and 7 with filler in every even slot.
					if (Main.banCommands) {

						Main.gui.setItem(0, leer);
						Main.gui.setItem(1, warn);
						Main.gui.setItem(2, warnSee);
						Main.gui.setItem(3, warnRemove);
						Main.gui.setItem(4, warnReload);
						Main.gui.setItem(5, leer);
						Main.gui.setItem(6, ban);
						Main.gui.setItem(7, unban);
						Main.gui.setItem(8, leer);

					} else {
						Main.gui.setItem(0, leer);
						Main.gui.setItem(1, warn);
						Main.gui.setItem(2, leer);
						Main.gui.setItem(3, warnSee);
						Main.gui.setItem(4, leer);
						Main.gui.setItem(5, warnRemove);
						Main.gui.setItem(6, leer);
						Main.gui.setItem(7, warnReload);
						Main.gui.setItem(8, leer);
					}
					p.openInventory(Main.gui);
					p.playSound(p.getLocation(), Sound.BLOCK_ENDERCHEST_OPEN, 1f, 1f);
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1f, 1f);
				}
			}
		} else {

			CommandSender p = sender;
			// The console list has no permission check and skips the /report line shown to
			// players.
			if (args.length == 0) {
				p.sendMessage(" ");
				p.sendMessage("§6==============- " + Main.prefix + " §6-==============");
				p.sendMessage("§e/warn <Player> <Reason> §7» Warns a player");
				p.sendMessage("§e/warn remove <Player> <Amount> §7» Removes Warns from player");
				p.sendMessage("§e/warn see <Player> §7» See how much warns a player have");
				p.sendMessage("§e/warn reload §7» Reloads the Plugin");
				if (Main.banCommands) {
					p.sendMessage("§e/warnmanager-ban <Player> §7\u00bb Bans a player");
					p.sendMessage("§e/warnmanager-unban <Player> §7\u00bb Unbans a player");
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
