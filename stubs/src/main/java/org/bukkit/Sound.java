/* Stand-in for Bukkit's Sound: the sounds the plugin plays. */
package org.bukkit;

public enum Sound {
	BLOCK_ENDERCHEST_OPEN, BLOCK_LAVA_POP, BLOCK_NOTE_BASS, BLOCK_NOTE_PLING, ENTITY_CHICKEN_EGG
}
