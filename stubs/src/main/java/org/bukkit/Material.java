/* Stand-in for Bukkit's Material: the item types the plugin's menus use. */
package org.bukkit;

public enum Material {
	BARRIER, BED, BOOK_AND_QUILL, COMPASS, EYE_OF_ENDER, GOLD_PICKAXE, SKULL_ITEM, STAINED_GLASS_PANE
}
