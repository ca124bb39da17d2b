/*
 * Handles the unban command for players by resetting the user's stored warning count from
 * Main.maxWarnings to 0. Main.dataSaving picks WarnManagerDB or per-user YAML files through
 * FileSaving, and both branches check in the same order: does the user exist, are they banned,
 * then reset. Unlike banning, it kicks no one and broadcasts nothing; only the sender gets a
 * message and a sound.
 */
package me.eldevio.warnmanager.commands;

import java.io.File;
import java.io.IOException;

import me.eldevio.warnmanager.FileSaving;
import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand implements CommandExecutor {

    @SuppressWarnings("deprecation")
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;
            if (p.hasPermission("warnmanager.unban") || p.hasPermission("warnmanager.*") || p.isOp()) {
                if (args.length == 1) {

                    // When ban commands are disabled, the method ends silently.
                    if (Main.banCommands == true) {

                        if (Main.dataSaving == true) {

                            // Unknown names are rejected before any warning count is read.
                            if (WarnManagerDB.getUsername(args[0]) == null) {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " does not exist.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            } else if (WarnManagerDB.getWarns(args[0]) == Main.maxWarnings) {
                                // Only an exact match counts as banned. With a max of 3, a user at
                                // 3 is reset to 0, while a user at 2 keeps 2 and the sender is
                                // told the user is not banned.
                                WarnManagerDB.setWarns(args[0], 0);
                                p.sendMessage(Main.prefix + " §7You have unbanned §e" + args[0]);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                            } else {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " is not banned.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            }
                        } else {
                            File userDir = new File(Main.main.getDataFolder() + "/" + "WarnManagerDB");
                            File userFile = new File(userDir, args[0] + ".yml");
                            // Names that resolve outside userDir are reported as not existing, so
                            // only files directly inside that folder are read or changed.
                            if (! isInFolder(userDir, userFile) || ! userFile.exists()) {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " does not exist.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            } else if (FileSaving.getWarnings(args[0]) == Main.maxWarnings) {
                                FileSaving.setWarnings(args[0], 0);
                                p.sendMessage(Main.prefix + " §7You have unbanned §e" + args[0]);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                            } else {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " is not banned.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            }
                        }

                    }
                } else {
                    p.sendMessage(Main.prefix + " §cUse §e/warnmanager §cfor help.");
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                }
            } else {
                p.sendMessage(Main.prefix + Main.noPerms);
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
            }
        } else {
            Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cYou can't use this Plugin in Console currently!");
        }

        // Always true, so Bukkit shows no usage text after a run.
        return true;
    }

    /**
     * Canonical paths resolve .. and links before the parents are compared; an IOException counts
     * as outside the folder.
     */
    private static boolean isInFolder(File folder, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
