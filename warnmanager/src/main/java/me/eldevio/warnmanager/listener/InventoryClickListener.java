/*
 * Handles clicks in the plugin's main menu, which is recognised by its title equalling
 * Main.prefix, and in the player-picker inventories that menu opens. Each menu button checks a
 * permission, then either opens a 54-slot picker of the other online players' heads or prompts for
 * chat input. A pick in a picker either acts at once (see warns, ban, unban) or records the target
 * in targets and adds the staff member to one of Main's pending sets, so a later chat step can
 * finish the warn or removal. Main.dataSaving chooses between WarnManagerDB and FileSaving's
 * per-player YAML files.
 */
package me.eldevio.warnmanager.listener;

import java.io.File;
import java.util.HashMap;

import me.eldevio.warnmanager.Main;
import me.eldevio.warnmanager.mysql.WarnManagerDB;
import me.mimelia.warnmanager.utils.FileSaving;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClickListener implements Listener
{
    /**
     * Name of the last player picked in any picker, with its colour codes stripped. It is shared
     * by all staff, so each pick by anyone overwrites it.
     */
    public static String warnPlayername;
    /**
     * Offline handle for warnPlayername; only its UUID is used, as the key for the stored warning
     * count.
     */
    public static OfflinePlayer t;
    /**
     * The online player with exactly that name, or null when they are offline; the ban branch
     * kicks only when this is non-null.
     */
    public static Player warnPlayer;
    // The player each staff member picked to warn or to remove warns from, by the staff member's
    // name, until that staff member types the reason or the amount.
    public static HashMap<String, String> targets = new HashMap<String, String>();

    /**
     * Dispatches on the clicked inventory's title, compared ignoring case: the main menu first,
     * then one branch per picker title. Every branch cancels the click first, so no item can be
     * moved out of these inventories.
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        // These three buttons are rebuilt on every click because their branches test equals()
        // against the clicked item. So a button matches only if its material, amount and display
        // name equal these exactly, not by display name alone as the other buttons do.
        ItemStack unban = new ItemStack(Material.COMPASS);
        ItemMeta	unbanMeta = unban.getItemMeta();
        unbanMeta.setDisplayName("§cUnban a Player");
        unban.setItemMeta(unbanMeta);

        ItemStack ban = new ItemStack(Material.BARRIER);
        ItemMeta	banMeta = ban.getItemMeta();
        banMeta.setDisplayName("§cBan a Player");
        ban.setItemMeta(banMeta);

        ItemStack warnRemove = new ItemStack(Material.GOLD_PICKAXE);
        ItemMeta warnRemoveMeta = warnRemove.getItemMeta();
        warnRemoveMeta.setDisplayName("§cRemove Warns");
        warnRemove.setItemMeta(warnRemoveMeta);

        // Casts the clicker to Player, so the handler assumes only players click inventories.
        Player p = (Player) e.getWhoClicked();

        // A NullPointerException anywhere below, such as clicking an empty slot whose item or meta
        // is null, ends the handler through the empty catch at the bottom. Any cancel already made
        // still holds.
        try {
            if (e.getInventory().getName().equalsIgnoreCase(Main.prefix)) {
                e.setCancelled(true);
                // Filler panes named with a single space do nothing beyond the cancel above.
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(" ") && e.getCurrentItem().getType() == Material.STAINED_GLASS_PANE)
                    e.setCancelled(true);

                else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cWarn a Player"))
                {
                    // Needs the specific node or the wildcard; unlike reload, ban and unban,
                    // operator status alone does not pass here.
                    if(p.hasPermission("warnmanager.add") || p.hasPermission("warnmanager.*"))
                    {
                        // 54 slots is six rows. addItem fills the first free slot, so with more
                        // than 54 other players online the extra heads do not appear.
                        Inventory playerList = Bukkit.createInventory(null, 54, "§cSelect a Player to warn:");

                        for(Player players : Bukkit.getOnlinePlayers()){
                            // The staff member is left out by reference comparison, so nobody can
                            // pick themselves.
                            if(players != p){
                                // Data value 3 selects the player-head variant of the skull item;
                                // the "§e" name prefix is stripped again when the head is picked.
                                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                ItemMeta	skullMeta = skull.getItemMeta();
                                skullMeta.setDisplayName("§e" + players.getName());
                                skull.setItemMeta(skullMeta);
                                playerList.addItem(skull);
                            }
                        }
                        p.openInventory(playerList);
                    }else
                    {
                        // Reads noPerms-Message from the messages config, puts Main.prefix in
                        // place of %prefix% and turns &-codes into colour codes; the bass note
                        // marks a refusal.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }

                else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cSee Warns"))
                {
                    if(p.hasPermission("warnmanager.seewarns") || p.hasPermission("warnmanager.*"))
                    {
                        // A different title from the warn picker, so a click on the same head is
                        // routed to the see-warns branch below.
                        Inventory playerList = Bukkit.createInventory(null, 54, "§cSelect a Player to see warns:");

                        for(Player players : Bukkit.getOnlinePlayers()){
                            if(players != p){
                                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                ItemMeta	skullMeta = skull.getItemMeta();
                                skullMeta.setDisplayName("§e" + players.getName());
                                skull.setItemMeta(skullMeta);
                                playerList.addItem(skull);
                            }
                        }
                        p.openInventory(playerList);
                    }else
                    {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }
                else if(e.getCurrentItem().equals(warnRemove))
                {
                    if(p.hasPermission("warnmanager.remove") || p.hasPermission("warnmanager.*"))
                    {
                        Inventory playerList = Bukkit.createInventory(null, 54, "§cSelect a Player to remove warns:");

                        for(Player players : Bukkit.getOnlinePlayers()){
                            if(players != p){
                                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                ItemMeta	skullMeta = skull.getItemMeta();
                                skullMeta.setDisplayName("§e" + players.getName());
                                skull.setItemMeta(skullMeta);
                                playerList.addItem(skull);
                            }
                        }
                        p.openInventory(playerList);
                    }else
                    {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }

                else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cReload WarnManager"))
                {
                    // The menu closes before the permission check, so it closes even when the
                    // reload is refused.
                    p.closeInventory();
                    if (p.hasPermission("warnmanager.reload") || p.hasPermission("warnmanager.*") || p.isOp()) {
                        // Disabling, reloading the config and then enabling runs the plugin's
                        // shutdown and startup again with the fresh config. The broadcast after it
                        // reads messages as loaded by that restart.
                        Bukkit.getPluginManager().disablePlugin(Main.main);
                        Main.main.reloadConfig();
                        Bukkit.getPluginManager().enablePlugin(Main.main);
                        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnReload-Message").replace( "%prefix%", Main.prefix)));
                    } else
                    {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }
                else if(e.getCurrentItem().equals(ban))
                {
                    if(p.hasPermission("warnmanager.ban") || p.hasPermission("warnmanager.*") || p.isOp())
                    {
                        Inventory playerList = Bukkit.createInventory(null, 54, "§cSelect a Player to ban:");

                        for(Player players : Bukkit.getOnlinePlayers()){
                            if(players != p){
                                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                ItemMeta	skullMeta = skull.getItemMeta();
                                skullMeta.setDisplayName("§e" + players.getName());
                                skull.setItemMeta(skullMeta);
                                playerList.addItem(skull);
                            }
                        }
                        p.openInventory(playerList);
                    }else
                    {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }
                else if(e.getCurrentItem().equals(unban))
                {
                    if(p.hasPermission("warnmanager.unban") || p.hasPermission("warnmanager.*") || p.isOp())
                    {
                        // Unban opens no picker. Adding the name to isUnbanning marks this staff
                        // member as waiting to type the player's name in chat.
                        p.sendMessage(Main.prefix + " §7Please enter the Player you want to unban:");
                        Main.isUnbanning.add(p.getName());
                        p.closeInventory();
                    }else
                    {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("noPerms-Message").replace( "%prefix%", Main.prefix)));
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                    }
                }
            }else if(e.getInventory().getName().equalsIgnoreCase("§cSelect a Player to warn:"))
            {
                e.setCancelled(true);
                // Slot and raw slot are equal only inside the top inventory. With a 54-slot
                // picker, the player's own inventory slot 9 has raw slot 54, so clicks in their
                // own inventory are ignored.
                if (e.getSlot() == e.getRawSlot()) {
                    // Empty slots and items without meta carry no player name, so they end the
                    // click here.
                    if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta()){
                        return;
                    }
                    // Removes the "§e" prefix the picker put on the head's name, leaving the bare
                    // player name.
                    warnPlayername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    warnPlayer = Bukkit.getPlayerExact(warnPlayername);
                    t = Bukkit.getOfflinePlayer(warnPlayername);
                    p.closeInventory();
                    // Keyed by the staff member's name, so two staff warning at once keep separate
                    // targets even though the static fields above are overwritten.
                    targets.put(p.getName(), warnPlayername);
                    p.sendMessage(Main.prefix + " §7Please enter a reason:");
                    // Marks this staff member as waiting to type the warn reason.
                    Main.isWarning.add(p.getName());
                }
            }else if(e.getInventory().getName().equalsIgnoreCase("§cSelect a Player to see warns:"))
            {
                e.setCancelled(true);
                if (e.getSlot() == e.getRawSlot()) {
                    if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
                        return;
                    warnPlayername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    warnPlayer = Bukkit.getPlayerExact(warnPlayername);
                    t = Bukkit.getOfflinePlayer(warnPlayername);
                    p.closeInventory();
                    if(Main.dataSaving){
                        // A count of zero or less, including the -1 that the join and quit
                        // listeners replace with 0, is reported as "no warnings". Any positive
                        // count fills %amount% in warnSee-Message.
                        String warns = Integer.toString(WarnManagerDB.getWarns(t.getUniqueId().toString()));
                        if(WarnManagerDB.getWarns(t.getUniqueId().toString()) <= 0)
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §7has §eno warnings§7.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else
                        {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace( "%player%", warnPlayername).replace("%amount%", warns).replace( "%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }
                    }else{
                        // Same check as above, made against the player's YAML file through
                        // FileSaving.
                        String warns = Integer.toString(FileSaving.getWarnings(t.getUniqueId().toString()));
                        if(FileSaving.getWarnings(t.getUniqueId().toString()) <= 0)
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §7has §eno warnings§7.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("warnSee-Message").replace( "%player%", warnPlayername).replace("%amount%", warns).replace( "%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }
                    }
                }
            }
            else if(e.getInventory().getName().equalsIgnoreCase("§cSelect a Player to remove warns:"))
            {
                e.setCancelled(true);
                if (e.getSlot() == e.getRawSlot()) {
                    if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
                        return;
                    warnPlayername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    warnPlayer = Bukkit.getPlayerExact(warnPlayername);
                    t = Bukkit.getOfflinePlayer(warnPlayername);
                    // Records the target before closing, and marks the staff member as waiting to
                    // type how many warnings to remove.
                    targets.put(p.getName(), warnPlayername);
                    p.sendMessage(Main.prefix + " §7Please enter the amount of warnings to remove:");
                    Main.isRemovingWarning.add(p.getName());
                    p.closeInventory();
                }
            }
            else if(e.getInventory().getName().equalsIgnoreCase("§cSelect a Player to ban:"))
            {
                e.setCancelled(true);
                if (e.getSlot() == e.getRawSlot()) {
                    if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
                        return;
                    warnPlayername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    warnPlayer = Bukkit.getPlayerExact(warnPlayername);
                    t = Bukkit.getOfflinePlayer(warnPlayername);
                    p.closeInventory();
                    if(Main.dataSaving)
                    {
                        // A null username means the database holds no row for this UUID, so the
                        // player is reported as unknown.
                        if(WarnManagerDB.getUsername(t.getUniqueId().toString()) == null)
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cdoes not exist.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        } else if(WarnManagerDB.getWarns(t.getUniqueId().toString()) != Main.maxWarnings)
                        {
                            // A ban is the warning count set to Main.maxWarnings. With maxWarnings
                            // 3, a count of 1 becomes 3, and the player is kicked if online and
                            // the ban is broadcast; a count of exactly 3 gives "already banned". A
                            // count above 3 is not equal, so it is set back to 3.
                            WarnManagerDB.setWarns(t.getUniqueId().toString(), Main.maxWarnings);
                            if(warnPlayer != null)
                                warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("banCommand-BanMessage").replace( "%player%", warnPlayername).replace( "%prefix%", Main.prefix)));
                            // Broadcast to every online player, whether or not the target was
                            // online to be kicked.
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',  Main.main.getMsg().getString("ban-Message").replace( "%player%", warnPlayername).replace( "%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cis already banned.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        }
                    }
                    else if(!Main.dataSaving) {
                        // Each player's file lives at <data folder>/WarnManagerDB/<uuid>.yml; if
                        // that file is missing, the player is treated as never seen.
                        File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", t.getUniqueId().toString() + ".yml");
                        if(!userFile.exists())
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cdoes not exist.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        }else if(FileSaving.getWarnings(t.getUniqueId().toString()) != Main.maxWarnings)
                        {
                            // Same ban rule as the database branch, applied through FileSaving.
                            FileSaving.setWarnings(t.getUniqueId().toString(), Main.maxWarnings);
                            if (warnPlayer != null)
                                warnPlayer.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("banCommand-BanMessage").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
                            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getMsg().getString("ban-Message").replace("%player%", warnPlayername).replace("%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cis already banned.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        }
                    }
                }
            }
            else if(e.getInventory().getName().equalsIgnoreCase("§cSelect a Player to unban:"))
            {
                // Unban picker: only a count exactly equal to Main.maxWarnings is reset to 0. Any
                // other count, including one above the maximum, gives "is not banned".
                e.setCancelled(true);
                if (e.getSlot() == e.getRawSlot()) {
                    if(e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta())
                        return;
                    warnPlayername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    warnPlayer = Bukkit.getPlayerExact(warnPlayername);
                    t = Bukkit.getOfflinePlayer(warnPlayername);
                    p.closeInventory();
                    if(Main.dataSaving)
                    {
                        if(WarnManagerDB.getUsername(t.getUniqueId().toString()) == null)
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cdoes not exist.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        } else if(WarnManagerDB.getWarns(t.getUniqueId().toString()) == Main.maxWarnings)
                        {
                            WarnManagerDB.setWarns(t.getUniqueId().toString(), 0);
                            // The unban message goes to the staff member only, unlike the ban,
                            // which is broadcast.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',  Main.main.getMsg().getString("unban-Message").replace( "%player%", warnPlayername).replace( "%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cis not banned.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        }
                    }else if(!Main.dataSaving) {
                        File userFile = new File(Main.main.getDataFolder() + "/WarnManagerDB", t.getUniqueId().toString() + ".yml");
                        if(!userFile.exists())
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + "§c does not exist.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        } else if(FileSaving.getWarnings(t.getUniqueId().toString()) == Main.maxWarnings)
                        {
                            // Same unban rule as the database branch, applied to the player's YAML
                            // file.
                            FileSaving.setWarnings(t.getUniqueId().toString(), 0);
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',  Main.main.getMsg().getString("unban-Message").replace( "%player%", warnPlayername).replace( "%prefix%", Main.prefix)));
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        }else
                        {
                            p.sendMessage(Main.prefix + " §e" + warnPlayername + " §cis not banned.");
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BASS, 1, 1);
                        }
                    }
                }
            }
        } catch (NullPointerException ignored) { }
    }
}
