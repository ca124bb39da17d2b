/*
 * Cancels the drop of any item whose display name exactly matches one of the menu's button names,
 * so those buttons cannot be thrown out.
 */
package me.eldevio.warnmanager.listener;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDropItemListener implements Listener
{
    // The display names that WarnManagerCommand gives the items of its menu.
    private static final List<String> menuItems = Arrays.asList(" ", "§cWarn a Player", "§cSee Warns", "§cRemove Warns", "§cReload WarnManager", "§cBan a Player", "§cUnban a Player");

    @EventHandler
    public void onDrop(PlayerDropItemEvent event)
    {
        ItemStack item = event.getItemDrop().getItemStack();
        // The meta check comes first because only items with meta can carry a display name. The
        // match is case-sensitive, and any item named a single space is kept as well.
        if(item.hasItemMeta() && menuItems.contains(item.getItemMeta().getDisplayName()))
            event.setCancelled(true);
    }
}
