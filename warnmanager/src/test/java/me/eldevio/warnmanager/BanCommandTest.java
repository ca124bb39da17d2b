/*
 * Tests warnmanager-ban and warnmanager-unban through scripted server commands. A ban sets the
 * warning count to 3 and kicks an online target, and an unban resets the count to 0. Repeated
 * bans, repeated unbans and unknown names are refused. A sender that is neither a player nor the
 * console is also checked, as is the Ban-Commands switch.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

class BanCommandTest extends PluginTest {

	@Test
	void banKicksAndSetsTheLimit() throws Exception {
		List<String> out = start().run("join Alice op", "join Bob", "Alice: /warnmanager-ban Bob");
		assertLine(out, "[kick Bob] [WarnManager] You have been banned from this server.");
		assertLine(out, "[broadcast] [WarnManager] Bob has been banned from this server.");
		// The ban stores the limit of 3 in the player's file, and later joins treat that count as
		// banned.
		assertEquals(3, warnings("Bob"));
		assertLine(server.run("Alice: /warnmanager-ban Bob"), "[to Alice] [WarnManager] Bob is already banned.");
		assertLine(server.run("warnmanager-ban Nobody"), "[console] [WarnManager] Nobody does not exist.");
	}

	@Test
	void unbanResetsTheCount() throws Exception {
		// The target joins once so that a record exists, then quits, so the console's ban applies
		// to an offline player.
		start().run("join Alice op", "join Bob", "quit Bob", "warnmanager-ban Bob");
		assertLine(server.run("Alice: /warnmanager-unban Bob"), "[to Alice] [WarnManager] You have unbanned Bob.");
		assertEquals(0, warnings("Bob"));
		assertLine(server.run("Alice: /warnmanager-unban Bob"), "[to Alice] [WarnManager] Bob is not banned.");
	}

	@Test
	void consoleUnbansACountAboveTheLimit() throws Exception {
		// One more warning after the ban leaves 4, and unban must still accept a count above the
		// limit and reset it to 0.
		start().run("join Bob", "quit Bob", "warnmanager-ban Bob", "warn Bob again");
		assertEquals(4, warnings("Bob"));
		assertLine(server.run("warnmanager-unban Bob"), "[console] [WarnManager] You have unbanned Bob.");
		assertEquals(0, warnings("Bob"));
	}

	@Test
	void commandBlocksBanUnbanAndGetHelp() throws Exception {
		start().run("join Bob");
		List<String> said = new ArrayList<>();
		// A minimal sender that is neither player nor console, as a command block is. It records
		// each message with colour codes stripped, so the assertions compare plain text.
		CommandSender commandBlock = new CommandSender() {
			public void sendMessage(String message) {
				said.add(ChatColor.stripColor(message));
			}

			public boolean hasPermission(String permission) {
				return true;
			}

			public boolean isOp() {
				return true;
			}

			public String getName() {
				return "@";
			}
		};
		Bukkit.dispatchCommand(commandBlock, "warnmanager-ban Bob");
		// A run with no commands returns the output that the directly dispatched ban produced.
		assertLine(server.run(), "[kick Bob] [WarnManager] You have been banned from this server.");
		assertEquals(3, warnings("Bob"));
		Bukkit.dispatchCommand(commandBlock, "warnmanager-unban Bob");
		assertEquals(0, warnings("Bob"));
		Bukkit.dispatchCommand(commandBlock, "warnmanager");
		assertLine(said, "[WarnManager] You have unbanned Bob.");
		assertLine(said, "/warn see <Player> » See how much warns a player have");
	}

	@Test
	void banCommandsOffLeavesThemUnhandled() throws Exception {
		start("Ban-Commands: false").run("join Alice op", "join Bob");
		// With Ban-Commands false, neither the op nor the console gets any output, and the count
		// stays at 0.
		assertEquals(Collections.emptyList(), server.run("Alice: /warnmanager-ban Bob", "warnmanager-ban Bob"));
		assertEquals(0, warnings("Bob"));
	}
}
