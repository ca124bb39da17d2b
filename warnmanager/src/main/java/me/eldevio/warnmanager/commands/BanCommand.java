/*
 * Handles the ban command for players. After the permission and argument checks, it marks the
 * named user as banned by setting their stored warning count to Main.maxWarnings, kicks them if
 * they are online, and announces the ban server-wide. Main.dataSaving picks the storage:
 * WarnManagerDB when true, per-user YAML files through FileSaving otherwise. Both branches check
 * in the same order: does the user exist, are they already banned, then ban. A bass note tells the
 * sender the command failed and a pling tells them it succeeded.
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

public class BanCommand implements CommandExecutor {

    @SuppressWarnings("deprecation")
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;
            if (p.hasPermission("warnmanager.ban") || p.hasPermission("warnmanager.*") || p.isOp()) {
                // Exactly one argument, the user name, is accepted; any other count gets the help
                // hint below.
                if (args.length == 1) {

                    // This lookup returns null when the player is not online, and then the ban is
                    // only stored, with no kick.
                    Player target = Bukkit.getPlayer(args[0]);

                    // When this flag is false, the method ends without any message or sound to the
                    // sender.
                    if (Main.banCommands == true) {

                        if (Main.dataSaving == true) {

                            // A null name from the database means the user was never recorded, so
                            // nothing is written.
                            if (WarnManagerDB.getUsername(args[0]) == null) {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " does not exist.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            } else if (WarnManagerDB.getWarns(args[0]) != Main.maxWarnings) {
                                // A user counts as banned when their warning count equals
                                // Main.maxWarnings exactly. With a max of 3, a user at 2 or at 5
                                // is set to 3 and kicked, while a user at 3 takes the
                                // already-banned branch.
                                WarnManagerDB.setWarns(args[0], Main.maxWarnings);
                                if (target != null) {
                                    target.kickPlayer(Main.prefix + " " + Main.banMessage);
                                }
                                Bukkit.broadcastMessage(Main.prefix + " §c" + args[0] + " has been banned from this server.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                            } else {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " is already banned.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            }
                        } else {
                            // In file mode each user has one YAML file named after them, in the
                            // WarnManagerDB folder under the plugin data folder.
                            File userDir = new File(Main.main.getDataFolder() + "/" + "WarnManagerDB");
                            File userFile = new File(userDir, args[0] + ".yml");
                            // A name whose canonical file lies outside userDir, such as one
                            // holding .. or a separator, is reported as not existing, so no file
                            // elsewhere is touched.
                            if (! isInFolder(userDir, userFile) || ! userFile.exists()) {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " does not exist.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                            } else if (FileSaving.getWarnings(args[0]) != Main.maxWarnings) {
                                FileSaving.setWarnings(args[0], Main.maxWarnings);
                                if (target != null) {
                                    target.kickPlayer(Main.prefix + " " + Main.banMessage);
                                }
                                Bukkit.broadcastMessage(Main.prefix + " §c" + args[0] + " has been banned from this server.");
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                            } else {
                                p.sendMessage(Main.prefix + " §c" + args[0] + " is already banned.");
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
     * Canonical paths resolve .. and links before the file's direct parent is compared with the
     * folder. Files in subfolders fail, and an IOException counts as outside.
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
