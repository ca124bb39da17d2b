/* Stand-in for Bukkit's Player: an offline-mode player who chats, hears, is kicked and opens inventories. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends OfflinePlayer implements CommandSender {

	private final Server server;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private Inventory openInventory;

	public Player(Server server, String name) {
		super(name);
		this.server = server;
	}

	public void sendMessage(String message) {
		if (server.isOnline(this)) {
			server.print("[to " + getName() + "] " + message);
		}
	}

	public boolean hasPermission(String permission) {
		// Op grants every permission here; in Bukkit, op only gets permissions whose default
		// allows ops.
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		if (server.isOnline(this)) {
			server.print("[sound " + getName() + "] " + sound);
		}
	}

	public void kickPlayer(String message) {
		if (server.isOnline(this)) {
			server.print("[kick " + getName() + "] " + message);
			openInventory = null;
			server.quit(this);
		}
	}

	/** Says a line in chat, or runs it as a command when it starts with "/". */
	public void chat(String message) {
		if (message.startsWith("/")) {
			server.dispatchCommand(this, message.substring(1));
			return;
		}
		AsyncPlayerChatEvent async = new AsyncPlayerChatEvent(this, message);
		server.getPluginManager().callEvent(async);
		PlayerChatEvent event = new PlayerChatEvent(this, message);
		event.setCancelled(async.isCancelled());
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			// Always prints the original line; these events lack Bukkit's setters for message,
			// format and recipients.
			server.print("<" + getName() + "> " + message);
		}
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		StringBuilder line = new StringBuilder("[inventory " + getName() + "] \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				line.append(' ').append(slot).append("=\"").append(item.getLabel()).append('"');
			}
		}
		server.print(line.toString());
	}

	public void closeInventory() {
		if (openInventory != null) {
			openInventory = null;
			server.print("[inventory " + getName() + "] closed");
		}
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}
}
