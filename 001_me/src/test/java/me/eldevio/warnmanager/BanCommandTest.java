package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class BanCommandTest extends PluginTest {

	@Test
	void banKicksAndSetsTheLimit() throws Exception {
		List<String> out = start().run("join Alice op", "join Bob", "Alice: /warnmanager-ban Bob");
		assertLine(out, "[kick Bob] [WarnManager] You have been banned from this server.");
		assertLine(out, "[broadcast] [WarnManager] Bob has been banned from this server.");
		assertEquals(3, warnings("Bob"));
		assertLine(server.run("Alice: /warnmanager-ban Bob"), "[to Alice] [WarnManager] Bob is already banned.");
		assertLine(server.run("warnmanager-ban Nobody"), "[console] [WarnManager] Nobody does not exist.");
	}

	@Test
	void unbanResetsTheCount() throws Exception {
		start().run("join Alice op", "join Bob", "quit Bob", "warnmanager-ban Bob");
		assertLine(server.run("Alice: /warnmanager-unban Bob"), "[to Alice] [WarnManager] You have unbanned Bob.");
		assertEquals(0, warnings("Bob"));
		assertLine(server.run("Alice: /warnmanager-unban Bob"), "[to Alice] [WarnManager] Bob is not banned.");
	}

	@Test
	void consoleUnbansACountAboveTheLimit() throws Exception {
		start().run("join Bob", "quit Bob", "warnmanager-ban Bob", "warn Bob again");
		assertEquals(4, warnings("Bob"));
		assertLine(server.run("warnmanager-unban Bob"), "[console] [WarnManager] You have unbanned Bob.");
		assertEquals(0, warnings("Bob"));
	}

	@Test
	void banCommandsOffLeavesThemUnhandled() throws Exception {
		start("Ban-Commands: false").run("join Alice op", "join Bob");
		assertEquals(Collections.emptyList(), server.run("Alice: /warnmanager-ban Bob", "warnmanager-ban Bob"));
		assertEquals(0, warnings("Bob"));
	}
}
