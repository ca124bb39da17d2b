/*
 * Tests the warn command end to end against a scripted server that start() sets up, optionally
 * with config lines. Each run step joins a player (optionally as op), grants a permission, or
 * issues a command as a named player or, without a prefix, from the console. Each step returns the
 * output lines, which are checked along with the stored warning count. Later server.run calls in a
 * test continue on the same server, so counts carry over between them.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class WarnCommandTest extends PluginTest {

	@Test
	void playerWarnCountsAndBroadcasts() throws Exception {
		List<String> out = start().run("join Alice op", "join Bob", "Alice: /warn Bob spam");
		assertEquals(1, warnings("Bob"));
		// The expected broadcast ends with a space after the reason, so the exact text, trailing
		// space included, is part of the assertion.
		assertLine(out, "[broadcast] [WarnManager] Bob has been warned for spam ");
		assertLine(out, "[to Bob] [WarnManager] You have now 1 Warnings.");
	}

	@Test
	void twoWordReasonWarns() throws Exception {
		// Both words form one reason, and the console warn counts too, so one warn from Alice plus
		// one from the console gives 2.
		List<String> out = start().run("join Alice op", "join Bob", "Alice: /warn Bob spam chat", "warn Bob spam chat");
		assertEquals(2, warnings("Bob"));
		assertLine(out, "[broadcast] [WarnManager] Bob has been warned for spam chat ");
	}

	@Test
	void warnAtMaxWarningsMinusOneKicksAndBans() throws Exception {
		start().run("join Bob", "warn Bob one", "warn Bob two");
		// Bob already has 2, so this third warn kicks and bans him in place of the usual warned
		// broadcast.
		List<String> out = server.run("warn Bob three");
		assertEquals(3, warnings("Bob"));
		assertLine(out, "[kick Bob] [WarnManager] You have reached the maximum of warnings and have been banned from this server.");
		assertLine(out, "[broadcast] [WarnManager] Bob has been banned from this server.");
		assertNoLine(out, "[broadcast] [WarnManager] Bob has been warned");

		// A count already at the limit is only counted up; offline at the threshold, the ban is
		// still broadcast.
		out = server.run("warn Bob four", "warn remove Bob 2", "warn Bob five");
		// Traced: 3 becomes 4 after four, 2 after removing two, then 3 again after five, which
		// reaches the threshold.
		assertEquals(3, warnings("Bob"));
		assertLine(out, "[broadcast] [WarnManager] Bob has been warned for four ");
		assertLine(out, "[broadcast] [WarnManager] Bob has been banned from this server.");
		assertNoLine(out, "[kick");
	}

	@Test
	void seeShowsTheCount() throws Exception {
		List<String> out = start().run("join Alice op", "join Bob", "warn Bob x", "warn Bob y", "Alice: /warn see Bob");
		assertLine(out, "[to Alice] [WarnManager] Bob has 2 warnings.");
	}

	@Test
	void removeTakesWarningsAway() throws Exception {
		List<String> out = start().run("join Alice op", "join Bob", "warn Bob x", "warn Bob y", "Alice: /warn remove Bob 1");
		assertLine(out, "[to Alice] [WarnManager] Removed 1 warnings from Bob.");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void removeRefusesMoreThanThePlayerHas() throws Exception {
		// Removing 2 from a count of 1 is refused and leaves the count at 1, and a player with no
		// record gets a separate reply.
		List<String> out = start().run("join Alice op", "join Bob", "warn Bob x", "Alice: /warn remove Bob 2", "warn remove Carl 1");
		assertLine(out, "[to Alice] [WarnManager] Bob hasn't 2 warnings.");
		assertLine(out, "[console] [WarnManager] Carl has no warnings.");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		start().run("join Alice op", "join Bob");
		writeConfig("Max-Warnings: 1");
		List<String> out = server.run("Alice: /warn reload");
		assertLine(out, "[broadcast] [WarnManager] WarnManager has been reloaded.");
		assertLine(out, "[console] [WarnManager] Plugin loaded successfully");
		// With the limit reloaded as 1, the first warn already bans.
		assertLine(server.run("warn Bob x"), "[broadcast] [WarnManager] Bob has been banned from this server.");
	}

	@Test
	void mistakesAndMissingPermissionsGetAReply() throws Exception {
		List<String> out = start().run("join Alice", "join Bob", "Alice: /warn", "Alice: /warn Bob", "Alice: /warn Bob spam", "Alice: /warn see Bob", "warn");
		assertLine(out, "[to Alice] [WarnManager] Use /warnmanager for help.");
		assertLine(out, "[to Alice] [WarnManager] You don't have the permission to do that!");
		assertLine(out, "[console] [WarnManager] Use /warnmanager for help.");
		assertEquals(0, warnings("Bob"));

		// The warnmanager.add permission alone is enough for a non-op to warn.
		out = server.run("perm Alice warnmanager.add", "Alice: /warn Bob spam");
		assertEquals(1, warnings("Bob"));
	}

	@Test
	void playersCantUseWarnWhileTheGuiIsOn() throws Exception {
		List<String> out = start("GUI: true").run("join Alice op", "join Bob", "Alice: /warn Bob spam");
		assertLine(out, "[to Alice] [WarnManager] You can't use this command while GUI is enabled.");
		// The GUI setting blocks only players, so the same warn from the console still counts.
		server.run("warn Bob spam");
		assertEquals(1, warnings("Bob"));
	}
}
