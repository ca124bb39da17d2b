/* Stand-in for Bukkit's JavaPlugin: data folder, config.yml with the jar's copy as defaults, resources, commands. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private String name;
	private File dataFolder;
	private Map<String, Command> commands;
	private boolean enabled;
	private FileConfiguration config;

	/** Called once by the server that loads the plugin, before it is enabled. */
	public final void init(String name, File dataFolder, Map<String, Command> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final String getName() {
		return name;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares, or null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists()) {
			saveResource("config.yml", false);
		}
	}

	/** Copies a file of the plugin's jar into the data folder; an existing one stays unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		File target = new File(dataFolder, resourcePath);
		// Bukkit logs a warning when it keeps an existing file.
		if (target.exists() && !replace) {
			return;
		}
		// A missing resource gives a null stream here; Bukkit throws IllegalArgumentException
		// first.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			Files.createDirectories(target.getAbsoluteFile().getParentFile().toPath());
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not save " + resourcePath, e);
		}
	}
}
