/* Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends PlayerEvent {

	private final Inventory inventory;
	private final int rawSlot;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
		super(whoClicked);
		this.inventory = inventory;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(rawSlot);
	}

	/**
	 * Always the raw slot; Bukkit converts those past the top.
	 */
	public int getSlot() {
		return rawSlot;
	}

	public int getRawSlot() {
		return rawSlot;
	}
}
