/*
 * Handles the warn command for players and the console: adding a warning with a reason, showing a
 * player's warning count, removing a given number of warnings, and reloading the plugin. The
 * number of arguments and the first word pick the action. A permission check then gates most
 * actions, passing on the specific node, on warnmanager.*, or for an op. Main.dataSaving chooses
 * whether counts are read and written through WarnManagerDB or FileSaving, in both cases keyed by
 * the player's UUID string. The warning that brings a count up to Main.maxWarnings kicks an online
 * target and broadcasts a ban message in place of the warn message. Replies are config templates
 * whose placeholders are filled in before '&' colour codes are translated.
 */
package me.eldevio.warnmanager.commands;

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
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class WarnCommand implements CommandExecutor
{
    /**
     * Accepted forms are: no arguments (help), one word ("reload", or anything else for help),
     * exactly "remove <player> <amount>", "see <player>", and "<player> <reason words...>". The
     * method returns true on every path, so Bukkit never prints the plugin.yml usage line. A
     * malformed call gets warnHelp-Message from the config instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // Player replies come with a sound: BLOCK_NOTE_BASS for a refusal or error, and
        // BLOCK_NOTE_PLING for a success or a plain lookup.
        if (sender instanceof Player) {
            Player p = (Player)sender;
            // While Main.guiCFG is true, a player can run no subcommand here at all, reload
            // included. The console branch does not read this flag.
            if (!Main.guiCFG) {
                // Exactly three arguments starting with "remove" is "remove <player> <amount>". Any
                // other three-argument call goes on to the length-2-or-more branch below.
                if (args.length == 3 && args[0].equalsIgnoreCase("remove")) {
                    // The typed name is resolved to an OfflinePlayer, so the target does not need
                    // to be online. Its UUID string is the key passed to both stores.
                    OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                    if (args[0].equalsIgnoreCase("remove")) {
                        // A non-numeric amount is refused, before the permission check. A zero
                        // or negative amount removes nothing.
                        int amount;
                        try {
                            amount = Integer.parseInt(args[2]);
                        }
                        catch (NumberFormatException ex) {
                            p.sendMessage(Main.prefix + " §e" + args[2] + " §cis not a number.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                            return true;
                        }
                        String amountString = String.valueOf(amount);
                        // Permission passes if any one of the three holds: the specific node, the
                        // wildcard node, or op status. The other subcommands use the same
                        // three-way check with their own node.
                        if (!p.hasPermission("warnmanager.remove") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                            // noPerms-Message only has %prefix% filled in. Colour codes are
                            // translated after the replace, so '&' codes inside the prefix are
                            // coloured too.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                            return true;
                        }
                        // The count is read twice, once for the zero check and once to compare
                        // with the amount. Example: a count of 5 with amount 3 removes 3 and
                        // replies with "3". Amount 6 gets the "hasn't 6 warnings" reply and the
                        // count stays at 5.
                        if (Main.dataSaving) {
                            if (WarnManagerDB.getWarns(t.getUniqueId().toString()) >= 1) {
                                if (amount >= 1 && WarnManagerDB.getWarns(t.getUniqueId().toString()) >= amount) {
                                    WarnManagerDB.removeWarns(t.getUniqueId().toString(), amount);
                                    // Placeholders are replaced before
                                    // translateAlternateColorCodes runs. Any '&' codes in the
                                    // typed player name therefore become colours in the reply.
                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", args[1]).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                                }
                                else {
                                    p.sendMessage(Main.prefix + " §e" + args[1] + " §chasn't §e" + amount + " §cwarnings.");
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                                }
                            }
                            else {
                                p.sendMessage(Main.prefix + " §e" + args[1] + " §chas no warnings.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                            }
                        }
                        else if (FileSaving.getWarnings(t.getUniqueId().toString()) >= 1) {
                            if (amount >= 1 && FileSaving.getWarnings(t.getUniqueId().toString()) >= amount) {
                                FileSaving.removeWarnings(t.getUniqueId().toString(), amount);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", args[1]).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                            else {
                                p.sendMessage(Main.prefix + " §e" + args[1] + " §chasn't §e" + amount + " §cwarnings.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                            }
                        }
                        else {
                            p.sendMessage(Main.prefix + " §e" + args[1] + " §chas no warnings.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                        }
                    }
                }
                else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        if (!p.hasPermission("warnmanager.reload") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                        }
                        else {
                            // Disabling and re-enabling the plugin runs its own shutdown and
                            // startup. reloadConfig rereads the config from disk in between, so
                            // startup reads the edited file, and the broadcast goes to every
                            // online player, not just the sender.
                            Bukkit.getPluginManager().disablePlugin(Main.main);
                            Main.main.reloadConfig();
                            Bukkit.getPluginManager().enablePlugin(Main.main);
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnReload-Message").replace("%prefix%", Main.prefix)));
                        }
                    }
                    else {
                        // Any single word other than "reload", such as a lone player name, gets
                        // the help text with an error sound.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                    }
                }
                else if (args.length >= 2) {
                    // This resolves args[1] for the see branch only. The warn branch resolves
                    // args[0] on its own.
                    OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                    // For "see", any words after args[1] are ignored.
                    if (args[0].equalsIgnoreCase("see")) {
                        if (!p.hasPermission("warnmanager.see") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                        }
                        else if (Main.dataSaving) {
                            // The count is turned into a String for the %amount% placeholder and
                            // read again for the comparison. A count of zero or below gets a
                            // built-in reply, not a config template. Both outcomes play PLING
                            // because a lookup is not an error.
                            String warns = String.valueOf(WarnManagerDB.getWarns(t.getUniqueId().toString()));
                            if (WarnManagerDB.getWarns(t.getUniqueId().toString()) <= 0) {
                                p.sendMessage(Main.prefix + " §e" + args[1] + " §7has §eno warnings§7.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                            else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace("%player%", args[1]).replace("%amount%", warns).replace("%prefix%", Main.prefix)));
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                        }
                        else {
                            String warns = String.valueOf(FileSaving.getWarnings(t.getUniqueId().toString()));
                            if (FileSaving.getWarnings(t.getUniqueId().toString()) <= 0) {
                                p.sendMessage(Main.prefix + " §e" + args[1] + " §7has §eno warnings§7.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                            else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace("%player%", args[1]).replace("%amount%", warns).replace("%prefix%", Main.prefix)));
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                        }
                    }
                    else {
                        // Bukkit.getPlayer returns an online player or null. The count is stored
                        // through t1 either way, but the kick and the personal "You have now"
                        // message only happen when target is non-null.
                        Player target = Bukkit.getPlayer(args[0]);
                        OfflinePlayer t1 = Bukkit.getOfflinePlayer(args[0]);
                        // reason stays null until the loop runs. It always runs here because
                        // args.length is at least 2. Each word gets a trailing space, so "warn Bob
                        // spam chat" yields "spam chat ", with the space kept.
                        String reason = null;
                        for (int i = 1; i < args.length; ++i) {
                            reason = (reason == null ? "" : reason) + args[i] + " ";
                        }
                        // The permission check comes after the reason is built but before either
                        // store is touched. A refused sender therefore leaves the count unchanged.
                        if (!p.hasPermission("warnmanager.add") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                            return true;
                        }
                        if (Main.dataSaving) {
                            // The ban path fires only when the stored count is exactly one below
                            // the limit. Example: with maxWarnings 3, a count of 2 becomes 3, the
                            // online target is kicked, ban-Message is broadcast, and warn-Message
                            // and the count message are skipped. A count already at or above the
                            // limit fails the equality and takes the ordinary warn path below.
                            if (WarnManagerDB.getWarns(t1.getUniqueId().toString()) == Main.maxWarnings - 1) {
                                WarnManagerDB.addWarns(t1.getUniqueId().toString(), 1);
                                if (target != null) {
                                    // maxWarns-BanMessage becomes the kick reason shown on the
                                    // target's disconnect screen. %player% is the name as typed in
                                    // args[0].
                                    target.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                                }
                                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                                // Only the sender hears a sound here. The kicked target is no
                                // longer on the server.
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                                return true;
                            }
                            // Ordinary warning: the count goes up by one and warn-Message is
                            // broadcast to every online player, not only the sender and the
                            // target.
                            WarnManagerDB.addWarns(t1.getUniqueId().toString(), 1);
                            // The placeholder value must be non-null, because String.replace
                            // throws on a null replacement. reason is always set at this point
                            // since the loop ran at least once.
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix).replace("%reason%", reason)));
                            if (target != null) {
                                // The count is read after addWarns, so it already includes this
                                // warning. Example: a player with 1 warning is told they now have
                                // 2.
                                target.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(t1.getUniqueId().toString()) + " §7Warnings.");
                                target.playSound(target.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            }
                            return true;
                        }
                        // Reached only when Main.dataSaving is false, because every database path
                        // above ends in a return.
                        if (FileSaving.getWarnings(t1.getUniqueId().toString()) == Main.maxWarnings - 1) {
                            FileSaving.addWarnings(t1.getUniqueId().toString(), 1);
                            if (target != null) {
                                target.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                            }
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                            return true;
                        }
                        // Same as the database path: the count goes up by one, and warn-Message
                        // with %reason% filled in is broadcast to everyone.
                        FileSaving.addWarnings(t1.getUniqueId().toString(), 1);
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix).replace("%reason%", reason)));
                        if (target != null) {
                            // The count is read back from FileSaving after the write, so it
                            // includes the new warning.
                            target.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(t1.getUniqueId().toString()) + " §7Warnings.");
                            target.playSound(target.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                        }
                        return true;
                    }
                }
                else {
                    // Zero arguments get the help text.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
                }
            }
            else {
                // This refusal is a built-in text, not a config template, so only the prefix comes
                // from configuration.
                p.sendMessage(Main.prefix + " §cYou can't use this command while §eGUI §cis enabled.");
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1.0F, 1.0F);
            }
        }
        else {
            // Any sender that is not a Player lands here. Replies go to the server console sender
            // fetched from Bukkit, whatever the actual sender object was.
            ConsoleCommandSender p = Bukkit.getConsoleSender();
            // The console remove path has no permission check. As in the player branch, a
            // three-argument call whose first word is not "remove" is a warn or a see.
            if (args.length == 3 && args[0].equalsIgnoreCase("remove")) {
                OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                if (args[0].equalsIgnoreCase("remove")) {
                    // A non-numeric amount is refused here as well. The console gets no sounds
                    // because it has no location.
                    int amount;
                    try {
                        amount = Integer.parseInt(args[2]);
                    }
                    catch (NumberFormatException ex) {
                        p.sendMessage(Main.prefix + " §e" + args[2] + " §cis not a number.");
                        return true;
                    }
                    String amountString = String.valueOf(amount);
                    // Same store choice and count checks as the player remove path, without
                    // sounds. Example: a count of 2 with amount 2 removes both; amount 3 gets the
                    // "hasn't" reply.
                    if (Main.dataSaving) {
                        if (WarnManagerDB.getWarns(t.getUniqueId().toString()) >= 1) {
                            if (amount >= 1 && WarnManagerDB.getWarns(t.getUniqueId().toString()) >= amount) {
                                WarnManagerDB.removeWarns(t.getUniqueId().toString(), amount);
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", args[1]).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
                            }
                            else {
                                p.sendMessage(Main.prefix + " §e" + args[1] + " §chasn't §e" + amount + " §cwarnings.");
                            }
                        }
                        else {
                            p.sendMessage(Main.prefix + " §e" + args[1] + " §chas no warnings.");
                        }
                    }
                    else if (FileSaving.getWarnings(t.getUniqueId().toString()) >= 1) {
                        if (amount >= 1 && FileSaving.getWarnings(t.getUniqueId().toString()) >= amount) {
                            FileSaving.removeWarnings(t.getUniqueId().toString(), amount);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnRemove-Message").replace("%player%", args[1]).replace("%amount%", amountString).replace("%prefix%", Main.prefix)));
                        }
                        else {
                            p.sendMessage(Main.prefix + " §e" + args[1] + " §chasn't  §e" + amount + " §cwarnings.");
                        }
                    }
                    else {
                        p.sendMessage(Main.prefix + " §e" + args[1] + " §chas no warnings.");
                    }
                }
            }
            else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // The permission check runs on the console sender object, using the same
                    // three-way test as for players.
                    if (!p.hasPermission("warnmanager.reload") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                    }
                    else {
                        Bukkit.getPluginManager().disablePlugin(Main.main);
                        Main.main.reloadConfig();
                        Bukkit.getPluginManager().enablePlugin(Main.main);
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnReload-Message").replace("%prefix%", Main.prefix)));
                    }
                }
                else {
                    // Any single word other than "reload" gets the help text.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
                }
            }
            else if (args.length >= 2) {
                // This resolves args[1] for the see branch only. The warn branch below resolves
                // args[0].
                OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                if (args[0].equalsIgnoreCase("see")) {
                    if (!p.hasPermission("warnmanager.see") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                    }
                    else if (Main.dataSaving) {
                        // The count is fetched as a String for %amount% and fetched again for the
                        // zero test. A count of zero or below gets the built-in "no warnings"
                        // text.
                        String warns = String.valueOf(WarnManagerDB.getWarns(t.getUniqueId().toString()));
                        if (WarnManagerDB.getWarns(t.getUniqueId().toString()) <= 0) {
                            p.sendMessage(Main.prefix + " §e" + args[1] + " §7has §eno warnings§7.");
                        }
                        else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace("%player%", args[1]).replace("%amount%", warns).replace("%prefix%", Main.prefix)));
                        }
                    }
                    else {
                        String warns = String.valueOf(FileSaving.getWarnings(t.getUniqueId().toString()));
                        if (FileSaving.getWarnings(t.getUniqueId().toString()) <= 0) {
                            p.sendMessage(Main.prefix + " §e" + args[1] + " §7has §eno warnings§7.");
                        }
                        else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace("%player%", args[1]).replace("%amount%", warns).replace("%prefix%", Main.prefix)));
                        }
                    }
                }
                else {
                    // t1 supplies the UUID key for the store, and target is non-null only if the
                    // player is online.
                    OfflinePlayer t1 = Bukkit.getOfflinePlayer(args[0]);
                    Player target = Bukkit.getPlayer(args[0]);
                    String reason = null;
                    for (int i = 1; i < args.length; ++i) {
                        reason = (reason == null ? "" : reason) + args[i] + " ";
                    }
                    // Unlike the console remove path, adding a warning from the console is still
                    // permission-checked, and a refusal returns before either store is touched.
                    if (!p.hasPermission("warnmanager.add") && !p.hasPermission("warnmanager.*") && !p.isOp()) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace("%prefix%", Main.prefix)));
                        return true;
                    }
                    if (Main.dataSaving) {
                        // The threshold rule is the same as for players: count equal to
                        // Main.maxWarnings - 1 means this warning reaches the limit. That kicks an
                        // online target and broadcasts ban-Message in place of warn-Message.
                        if (WarnManagerDB.getWarns(t1.getUniqueId().toString()) == Main.maxWarnings - 1) {
                            WarnManagerDB.addWarns(t1.getUniqueId().toString(), 1);
                            if (target != null) {
                                target.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                            }
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                            return true;
                        }
                        // Ordinary warning on the database store: the count goes up by one, then
                        // the warn-Message broadcast.
                        WarnManagerDB.addWarns(t1.getUniqueId().toString(), 1);
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix).replace("%reason%", reason)));
                        if (target != null) {
                            // The count is read after the increment, so the target sees the new
                            // total, with a sound played at their own location.
                            target.sendMessage(Main.prefix + " §7You have now §e" + WarnManagerDB.getWarns(t1.getUniqueId().toString()) + " §7Warnings.");
                            target.playSound(target.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                        }
                        return true;
                    }
                    // File-store threshold check, reached only when Main.dataSaving is false.
                    if (FileSaving.getWarnings(t1.getUniqueId().toString()) == Main.maxWarnings - 1) {
                        FileSaving.addWarnings(t1.getUniqueId().toString(), 1);
                        if (target != null) {
                            target.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("maxWarns-BanMessage").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                        }
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix)));
                        return true;
                    }
                    // Ordinary warning on the file store, followed by the same broadcast with
                    // %reason% filled in.
                    FileSaving.addWarnings(t1.getUniqueId().toString(), 1);
                    Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warn-Message").replace("%player%", args[0]).replace("%prefix%", Main.prefix).replace("%reason%", reason)));
                    if (target != null) {
                        // The total is read back from FileSaving after the write.
                        target.sendMessage(Main.prefix + " §7You have now §e" + FileSaving.getWarnings(t1.getUniqueId().toString()) + " §7Warnings.");
                        target.playSound(target.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
                    }
                    return true;
                }
            }
            else {
                // Zero arguments from the console also get the help text.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnHelp-Message").replace("%prefix%", Main.prefix)));
            }
        }
        // Reached by every path that did not return early. The result stays true, so Bukkit adds
        // no usage text of its own.
        return true;
    }
}
