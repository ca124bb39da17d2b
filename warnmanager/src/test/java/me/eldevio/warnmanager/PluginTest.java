package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Starts the plugin in the stand-in server, from its plugin.yml, with a fresh data folder. */
abstract class PluginTest {

	/**
	 * JUnit gives each test its own empty folder and removes it afterwards.
	 */
	@TempDir
	File dataFolder;
	StandInServer server;

	/** Writes the given config.yml lines (the jar's copy fills in the rest), then starts. */
	StandInServer start(String... config) throws Exception {
		// With no lines, no config.yml is written and the jar's copy is used whole.
		if (config.length > 0) {
			writeConfig(config);
		}
		server = StandInServer.start(dataFolder);
		return server;
	}

	void writeConfig(String... lines) throws IOException {
		dataFolder.mkdirs();
		// Replaces the whole file each time. It may run before start or during a test, followed by
		// a reload.
		Files.write(new File(dataFolder, "config.yml").toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	@AfterEach
	void stop() {
		// Tests that stop the server themselves set the field to null.
		if (server != null) {
			server.stop();
		}
	}

	static String uuid(String name) {
		// Bukkit's offline-mode UUID: name-based from "OfflinePlayer:" plus the name. This lets
		// tests find a player's file without the server.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	/** The count in the player's file, or -1 where there is none. */
	int warnings(String name) throws IOException {
		File file = new File(dataFolder, "WarnManagerDB/" + uuid(name) + ".yml");
		if (!file.exists()) {
			return -1;
		}
		try (InputStream in = Files.newInputStream(file.toPath())) {
			Map<String, Object> values = new Yaml().load(in);
			// A file without Warnings would fail here with a NullPointerException when unboxed.
			return (Integer) values.get("Warnings");
		}
	}

	static void assertLine(List<String> out, String line) {
		assertTrue(out.contains(line), () -> "no line \"" + line + "\" in " + out);
	}

	static void assertNoLine(List<String> out, String start) {
		// Matches by prefix, so a short start rules out every line that begins with it.
		assertFalse(out.stream().anyMatch(l -> l.startsWith(start)), () -> "a line starting \"" + start + "\" in " + out);
	}
}
