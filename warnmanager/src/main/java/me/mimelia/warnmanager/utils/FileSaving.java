package me.mimelia.warnmanager.utils;

import java.io.File;
import java.io.IOException;

import me.eldevio.warnmanager.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Per-player warning counts live in one YAML file per UUID under WarnManagerDB; every method
 * reloads the file from disk, so nothing is cached between calls.
 */
public class FileSaving {

	/**
	 * This remove given warnings from player.
	 * The player need be sitting on database.
	 * 
	 * @param uuid the player's uuid
	 * @param warnings the number of warnings to remove
	 */
	public static void removeWarnings(String uuid, int warnings)
	{
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", uuid + ".yml");
		// Loading happens before the existence check, but a missing file just yields an empty
		// configuration and is never saved.
		FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		
		if(userFile.exists())
		{
			// A missing "Warnings" key reads as 0, and nothing stops the count going below zero,
			// e.g. 1 minus 3 saves -2.
			userFileCFG.set("Warnings", userFileCFG.getInt("Warnings") - warnings);
			try 
			{
				userFileCFG.save(userFile);
			} catch (IOException e) 
			{
				// A failed save is only printed; the caller is not told and the new count is lost.
				e.printStackTrace();
			}
		} else 
		{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " \u00a74ERROR \u00a77" + '\u00BB' + " \u00a7cUSER DATABASE DON'T EXIST!");
		}
	}
	
	/**
	 * This add given warnings to player.
	 * The player need be sitting on database.
	 * 
	 * @param uuid the player's uuid
	 * @param warnings the number of warnings to add
	 */
	public static void addWarnings(String uuid, int warnings)
	{
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", uuid + ".yml");
		FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		
		if(userFile.exists())
		{
			// A missing "Warnings" key reads as 0, so adding 2 to a file without the key stores 2.
			userFileCFG.set("Warnings", userFileCFG.getInt("Warnings") + warnings);
			try 
			{
				userFileCFG.save(userFile);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		} else 
		{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " \u00a74ERROR \u00a77" + '\u00BB' + " \u00a7cUSER DATABASE DON'T EXIST!");
		}
	}
	
	/**
	 * This override the warnings of the player.
	 * The player need be sitting on database.
	 * 
	 * @param uuid the player's uuid
	 * @param warnings the new number of warnings
	 */
	public static void setWarnings(String uuid, int warnings)
	{
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", uuid + ".yml");
		FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		
		if(!userFile.exists())
		{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " \u00a74ERROR \u00a77" + '\u00BB' + " \u00a7cUSER DATABASE DON'T EXIST!");
		} else
		{
			// The value is written as given, with no range check.
			userFileCFG.set("Warnings", warnings);
			try 
			{
				userFileCFG.save(userFile);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This get the warnings of the player.
	 * 
	 * @param uuid the player's uuid
	 * @return the warnings, or -1 if the player is not in the database.
	 */
	public static int getWarnings(String uuid)
	{
		File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", uuid + ".yml");
		FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		
		if(!userFile.exists())
		{
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " \u00a74ERROR \u00a77" + '\u00BB' + " \u00a77USER DATABASE DON'T EXIST!");
			// -1 means the file is missing, but a stored negative count can also come back from
			// removeWarnings, so -1 alone does not prove absence.
			return -1;
		} else
		{
			return userFileCFG.getInt("Warnings");
		}
	}
}
