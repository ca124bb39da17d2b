/*
 * Stand-in for the Bukkit server: one plugin, its players, commands, events and ticks. Everything
 * it shows goes out as one line each, colour codes removed.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final Consumer<String> out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** Everyone who has joined, by lower-case name; they keep op and permissions when they leave. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Player> online = new ArrayList<>();
	private JavaPlugin plugin;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(Consumer<String> out) {
		this.out = out;
		Bukkit.server = this;
	}

	public void print(String line) {
		out.accept(net.md_5.bungee.api.ChatColor.stripColor(line));
	}

	/** What Bukkit logs when a plugin's handler, command or task throws. */
	public void report(String message, Throwable cause) {
		print(message);
		cause.printStackTrace();
	}

	public String getIp() {
		return "";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void setPlugin(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public boolean isOnline(Player player) {
		return online.contains(player);
	}

	public Player getPlayerExact(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player known = players.get(name.toLowerCase());
		return known != null ? known : new OfflinePlayer(name);
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return online.size();
	}

	public Player join(String name, boolean op) {
		Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
		if (op) {
			player.setOp(true);
		}
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + player.getName() + " joined the game");
		pluginManager.callEvent(event);
		// Only an empty join message is left unbroadcast; Bukkit also takes null as no message.
		if (!event.getJoinMessage().isEmpty()) {
			broadcastMessage(event.getJoinMessage());
		}
		return player;
	}

	public void quit(Player player) {
		// The player leaves the online list before the quit event runs, so handlers here no longer
		// see them online; in Bukkit they are still listed during the event.
		online.remove(player);
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		if (!event.getQuitMessage().isEmpty()) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	/** Runs "label args…" as Bukkit does: unknown label, the executor, usage on false, errors reported. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only the loaded plugin's commands are looked up; a real server also has its own
		// commands, other plugins' commands and aliases.
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			report("Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName(), e);
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
		}
		return true;
	}
}
