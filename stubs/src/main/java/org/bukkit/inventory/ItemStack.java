/* Stand-in for Bukkit's ItemStack: equal by type, amount, damage and display name. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		// Returns the stored meta itself, so edits show without setItemMeta; Bukkit hands out a
		// copy.
		return meta != null ? meta : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	private String displayName() {
		return meta == null ? null : meta.getDisplayName();
	}

	/** How the stand-in shows the item: its display name, or else its type. */
	public String getLabel() {
		return displayName() != null ? displayName() : type.name();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack item = (ItemStack) other;
		return type == item.type && amount == item.amount && damage == item.damage && Objects.equals(displayName(), item.displayName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, damage, displayName());
	}
}
