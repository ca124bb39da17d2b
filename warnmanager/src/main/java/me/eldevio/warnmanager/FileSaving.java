/*
 * Reads and writes a per-player warning count stored under the key "Warnings" in a YAML file named
 * after the player inside the plugin's WarnManagerDB folder. Each public method builds the same
 * path and refuses it unless it resolves inside that folder. It then loads the file and reads or
 * changes the count only if the file exists, logging a console error otherwise.
 */
package me.eldevio.warnmanager;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileSaving {

	/**
	 * Compares canonical paths, so "." and ".." segments are resolved first; a name such as
	 * "../config" resolves outside WarnManagerDB and yields false. An IOException while resolving
	 * also yields false.
	 */
	private static boolean isInDatabase(File userFile) {
		try {
			File base = new File(Main.main.getDataFolder() + "/WarnManagerDB").getCanonicalFile();
			return userFile.getCanonicalFile().toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns -1 for a refused path or a missing file; a file without the "Warnings" key gives 0,
	 * the default of getInt.
	 */
	public static int getWarnings(String playername) {
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", playername + ".yml");
		if(!isInDatabase(userFile)) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
			return -1;
		}
		FileConfiguration userFileCFG;
		userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		if(!userFile.exists()) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
			return -1;
		}
		
		return userFileCFG.getInt("Warnings");
	}
	
	/**
	 * Overwrites the stored count; the unban flow uses it to reset a player to 0.
	 */
	public static void setWarnings(String playername, int amount) {
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", playername + ".yml");
		if(!isInDatabase(userFile)) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
			return;
		}
		FileConfiguration userFileCFG;
		userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		if(!userFile.exists()) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
		}else{
			userFileCFG.set("Warnings", amount);
				try {
					userFileCFG.save(userFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Adds amount to the stored count, e.g. 2 + 1 = 3, and writes the file back.
	 */
	public static void addWarnings(String playername, int amount) {
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", playername + ".yml");
		if(!isInDatabase(userFile)) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
			return;
		}
		FileConfiguration userFileCFG;
		userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		if(userFile.exists()) {
			userFileCFG.set("Warnings", userFileCFG.getInt("Warnings") + amount);
			
				try {
					userFileCFG.save(userFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
		}else{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
		}
		try {
			userFileCFG.save(userFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts with no lower bound, e.g. 2 - 3 gives -1, so the chat listener compares the
	 * current count with amount before calling.
	 */
	public static void removeWarnings(String playername, int amount) {
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", playername + ".yml");
		if(!isInDatabase(userFile)) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
			return;
		}
		FileConfiguration userFileCFG;
		userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		if(userFile.exists()) {
			userFileCFG.set("Warnings", userFileCFG.getInt("Warnings") - amount);
			
				try {
					userFileCFG.save(userFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
		}else{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §4§lERROR §c» §7USER DATABASE DON'T EXIST!");
		}
		try {
			userFileCFG.save(userFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
