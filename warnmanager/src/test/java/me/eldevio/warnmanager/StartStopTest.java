/*
 * Tests start-up and shutdown. Start writes the four configuration files and the WarnManagerDB
 * folder and registers the warn command, which the console then uses on an unknown player. Stop
 * logs its own message.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartStopTest extends PluginTest {

	@Test
	void startWritesFilesAndRegistersCommandsAndListeners() throws Exception {
		List<String> out = start().run();
		assertLine(out, "[console] [WarnManager] Plugin loaded successfully");
		for (String name : new String[] { "config.yml", "messages.yml", "badwords.yml", "MySQL.yml", "WarnManagerDB" }) {
			assertTrue(new File(dataFolder, name).exists(), name);
		}
		assertLine(server.run("warn see Bob"), "[console] [WarnManager] Bob has no warnings.");
		assertLine(server.stop(), "[console] [WarnManager] Plugin stopped successfully");
		// Cleared so that the stop after each test does not run a second time.
		server = null;
	}
}
