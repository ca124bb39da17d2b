/*
 * When a player leaves, hides the quit message for a banned player (count at or above
 * Main.maxWarnings) and makes sure a stored count exists. In the database, -1 becomes 0; in file
 * mode, a missing file is created holding Warnings 0. The player's name is also taken off
 * Main.receiveReports.
 */
package me.eldevio.warnmanager.listener;

import java.io.File;
import java.io.IOException;

import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;
import me.mimelia.warnmanager.utils.FileSaving;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener
{

    @EventHandler
    public void onQuit(PlayerQuitEvent e)
    {
        Player p = e.getPlayer();
        if(Main.dataSaving){
            // getWarns may be called twice; a result of -1 is replaced with a stored 0, and a
            // banned player's quit message is blanked.
            if(WarnManagerDB.getWarns(p.getUniqueId().toString()) >= Main.maxWarnings)
                e.setQuitMessage("");
            else if(WarnManagerDB.getWarns(p.getUniqueId().toString()) == -1)
                WarnManagerDB.setWarns(p.getUniqueId().toString(), 0);
        }else{
            File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", p.getUniqueId().toString() + ".yml");
            // Loading before the existence check is harmless: a missing file loads as an empty
            // config, which then gets Warnings 0 and is saved to the new file.
            FileConfiguration userFileCFG = YamlConfiguration.loadConfiguration(userFile);
            if(!userFile.exists()){
                try
                {
                    userFile.createNewFile();
                    userFileCFG.set("Warnings", 0);
                    userFileCFG.save(userFile);
                } catch (IOException e1)
                {
                    // A failed create or save is only printed; the player simply has no file until
                    // a later attempt succeeds.
                    e1.printStackTrace();
                }
            }else{
                if(FileSaving.getWarnings(p.getUniqueId().toString()) >= Main.maxWarnings){
                    e.setQuitMessage("");
                }
            }
        }

        // Clears the name added on join for holders of the receive-reports permission.
        if(Main.receiveReports.contains(p.getName())){
            Main.receiveReports.remove(p.getName());
        }
    }
}
