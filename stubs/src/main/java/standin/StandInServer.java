/*
 * The stand-in server's host: loads a plugin from its plugin.yml (a jar named on the command line,
 * or, for tests, the classpath), enables it and reads console lines; ticks 20 times a second.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private static final Pattern CHAT = Pattern.compile("(\\S+): (.*)");
	private static final String END = "\u0000end";

	/** Loads the plugin's own classes first, so that each server gets them fresh. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}

	private final List<String> output = new ArrayList<>();
	private final Server server;
	private final JavaPlugin plugin;

	private StandInServer(Consumer<String> out, URL pluginRoot, File dataFolder) throws Exception {
		server = new Server(out == null ? output::add : out);
		PluginClassLoader loader = new PluginClassLoader(pluginRoot, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Command> commands = new HashMap<>();
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
				Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
				commands.put(String.valueOf(entry.getKey()).toLowerCase(), new Command(usage == null ? null : usage.toString()));
			}
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, dataFolder != null ? dataFolder : new File("plugins", name), commands);
		server.setPlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	/** For tests: loads the plugin whose plugin.yml is on the classpath, with the given data folder. */
	public static StandInServer start(File dataFolder) throws Exception {
		URL pluginYml = StandInServer.class.getClassLoader().getResource("plugin.yml");
		return new StandInServer(null, new URL(pluginYml, "."), dataFolder);
	}

	/** For tests: handles console lines and gives back what was printed since the last call. */
	public List<String> run(String... lines) {
		for (String line : lines) {
			handle(line);
		}
		return drain();
	}

	/** For tests: lets ticks pass and gives back what was printed since the last call. */
	public List<String> tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		return drain();
	}

	/** For tests: disables the plugin and gives back what was printed since the last call. */
	public List<String> stop() {
		server.getPluginManager().disablePlugin(plugin);
		return drain();
	}

	private List<String> drain() {
		List<String> printed = new ArrayList<>(output);
		output.clear();
		return printed;
	}

	private void handle(String line) {
		String[] words = line.trim().split(" +");
		Matcher chat = CHAT.matcher(line);
		if (chat.matches()) {
			Player player = online(chat.group(1));
			if (player != null) {
				player.chat(chat.group(2));
			}
		} else if (words[0].equals("join") && words.length >= 2) {
			server.join(words[1], words.length > 2 && words[2].equals("op"));
		} else if (words[0].equals("perm") && words.length == 3) {
			((Player) server.getOfflinePlayer(words[1])).addPermission(words[2]);
		} else if ((words[0].equals("click") || words[0].equals("drop")) && words.length == 3) {
			Player player = online(words[1]);
			Inventory inventory = player == null ? null : player.getOpenInventory();
			int slot = Integer.parseInt(words[2]);
			if (inventory == null) {
				server.print(words[1] + " has no inventory open");
			} else if (words[0].equals("click")) {
				server.getPluginManager().callEvent(new InventoryClickEvent(player, inventory, slot));
			} else if (inventory.getItem(slot) != null) {
				ItemStack item = inventory.getItem(slot);
				PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(item));
				server.getPluginManager().callEvent(event);
				server.print("[drop " + player.getName() + "] " + (event.isCancelled() ? "cancelled" : "\"" + item.getLabel() + "\""));
			}
		} else if (words[0].equals("quit") && words.length == 2) {
			Player player = online(words[1]);
			if (player != null) {
				server.quit(player);
			}
		} else if (!words[0].isEmpty()) {
			server.dispatchCommand(server.getConsoleSender(), line.trim());
		}
	}

	private Player online(String name) {
		Player player = server.getPlayerExact(name);
		if (player == null) {
			server.print(name + " is not online");
		}
		return player;
	}

	/** java -jar stand-in-server.jar PLUGIN.jar: the plugin's data folder is plugins/NAME/. */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stand-in-server.jar PLUGIN.jar");
			System.exit(2);
		}
		StandInServer host = new StandInServer(System.out::println, new File(args[0]).toURI().toURL(), null);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.put(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.nanoTime();
		while (true) {
			long wait = nextTick - System.nanoTime();
			String line = wait > 0 ? lines.poll(wait, TimeUnit.NANOSECONDS) : null;
			if (line == null) {
				host.server.getScheduler().tick();
				nextTick += TimeUnit.MILLISECONDS.toNanos(50);
			} else if (line == END || line.trim().equals("stop")) {
				break;
			} else {
				try {
					host.handle(line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		host.server.getPluginManager().disablePlugin(host.plugin);
	}
}
