/*
 * Tests what joining and quitting do. A new player gets a record with 0 warnings and a welcome
 * message unless Join-Info is off. A banned player is kicked without join or leave broadcasts.
 * Players holding the report-receiver permission are counted as team members only while they are
 * online.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class JoinQuitTest extends PluginTest {

	@Test
	void aNewPlayerGetsARecordAndTheJoinInfo() throws Exception {
		List<String> out = start().run("join Bob");
		assertEquals(0, warnings("Bob"));
		assertLine(out, "[to Bob] [WarnManager] Welcome Bob, you have 0 warnings.");
		assertLine(out, "[broadcast] Bob joined the game");
	}

	@Test
	void joinInfoOffSaysNothing() throws Exception {
		assertNoLine(start("Join-Info: false").run("join Bob"), "[to Bob]");
	}

	@Test
	void aBannedPlayerIsKeptOutQuietly() throws Exception {
		start().run("join Bob", "quit Bob", "warnmanager-ban Bob");
		List<String> out = server.run("join Bob");
		assertLine(out, "[kick Bob] [WarnManager] You have been banned from this server.");
		assertNoLine(out, "[broadcast] Bob joined");
		assertNoLine(out, "[broadcast] Bob left");
	}

	@Test
	void reportReceiversComeAndGo() throws Exception {
		// The player is given warnmanager.receivereports and rejoins, so a report counts 1 team
		// member; after that player quits, the next report counts 0.
		start().run("join Tom", "perm Tom warnmanager.receivereports", "quit Tom", "join Tom", "join Alice", "join Carl");
		assertLine(server.run("Alice: /report Carl x"), "[to Alice] [WarnManager] 1 Team-Members are here to help you!");
		assertLine(server.run("quit Tom", "Carl: /report Alice x"), "[to Carl] [WarnManager] 0 Team-Members are here to help you!");
	}
}
