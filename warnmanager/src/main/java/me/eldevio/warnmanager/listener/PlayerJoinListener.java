/*
 * Runs on each player join to enforce the warning limit and record report receivers.
 * Main.dataSaving picks the store: WarnManagerDB lookups by UUID string, or a per-UUID YAML file
 * read through FileSaving. A player whose count has reached Main.maxWarnings is kicked with the
 * configured ban message. Afterwards the join info message reports the count from the same store.
 */
package me.eldevio.warnmanager.listener;

import java.io.File;
import java.io.IOException;

import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;
import me.mimelia.warnmanager.utils.FileSaving;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(Main.dataSaving) {
			// With maxWarnings 3, a stored count of 3 or more triggers the kick, while 2 lets the
			// player in.
			if(WarnManagerDB.getWarns(p.getUniqueId().toString()) >= Main.maxWarnings) {
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("banCommand-BanMessage").replace("%prefix%", Main.prefix)));
				e.setJoinMessage("");
			} else if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == -1) {
				WarnManagerDB.setWarns(p.getUniqueId().toString(), 0);
			}
		} else {
			File userFile = new File(Main.main.getDataFolder()+"/WarnManagerDB", p.getUniqueId().toString()+".yml");
			FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
		    // A missing file is created with Warnings 0, and the limit check runs only in the else
		    // branch, so a first-time player in file mode is never kicked.
		    if(!userFile.exists()) {
		    	try {
		    		userFile.createNewFile();
		    		userFileCFG.set("Warnings", 0);
		    		userFileCFG.save(userFile);
		    	} catch (IOException e1) {
		    		e1.printStackTrace();
		    	}
		    } else if(FileSaving.getWarnings(p.getUniqueId().toString()) >= Main.maxWarnings) {
		    	p.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("banCommand-BanMessage").replace("%prefix%", Main.prefix)));
				e.setJoinMessage("");
		    }
		}
		if(p.hasPermission("warnmanager.receivereports")) {
			// Receivers are tracked by name in the shared Main.receiveReports collection.
			Main.receiveReports.add(p.getName());
		}
		if(Main.joinInfo) {
			if(Main.dataSaving) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("joinInfo-Message").replace("%prefix%", Main.prefix).replace("%player%", p.getName()).replace("%amount%", WarnManagerDB.getWarns(p.getUniqueId().toString())+"")));
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("joinInfo-Message").replace("%prefix%", Main.prefix).replace("%player%", p.getName()).replace("%amount%", FileSaving.getWarnings(p.getUniqueId().toString())+"")));
			}
		}
	}
}
