/*
 * Runs the plugin with DataSaving-Mode on against a MySQL-compatible database on localhost:3306.
 * The checks confirm that warning counts go to the WarnManager table instead of per-player files.
 * Before each test the table is dropped and config.yml and MySQL.yml are written, so the plugin's
 * connect recreates an empty table. The row helper reads the table over its own connection, which
 * gives the tests an independent view of what the plugin stored.
 */
package me.eldevio.warnmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DataSaving-Mode against the MariaDB that .ci/run provides: warnmanager/warnmanager on localhost. */
class DataSavingModeTest extends PluginTest {

	/**
	 * Uses the same credentials that are written into MySQL.yml below, but a connection separate
	 * from the plugin's.
	 */
	static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/warnmanager", "warnmanager", "warnmanager");
	}

	@BeforeEach
	void emptyDatabaseAndSettings() throws Exception {
		// Dropping the table makes each test start with no rows; the plugin's CREATE TABLE IF NOT
		// EXISTS builds it again on start.
		try (Connection connection = connect()) {
			connection.createStatement().executeUpdate("DROP TABLE IF EXISTS WarnManager");
		}
		writeConfig("DataSaving-Mode: true");
		Files.write(new File(dataFolder, "MySQL.yml").toPath(),
				"HOST: localhost\nPORT: 3306\nDATABASE: warnmanager\nUSERNAME: warnmanager\nPASSWORD: warnmanager\n".getBytes(StandardCharsets.UTF_8));
	}

	/** The player's count in the table, or -1 where there is no row. */
	static int row(String name) throws SQLException {
		// Looks the row up by the same name-based offline UUID that the plugin uses as the key.
		try (Connection connection = connect(); PreparedStatement select = connection.prepareStatement("SELECT Warnings FROM WarnManager WHERE UUID = ?")) {
			select.setString(1, uuid(name));
			ResultSet result = select.executeQuery();
			// Returning -1 tells a missing row apart from a row holding 0, which the join and ban
			// tests rely on.
			return result.next() ? result.getInt(1) : -1;
		}
	}

	@Test
	void startConnectsAndStopDisconnects() throws Exception {
		assertLine(start().run(), "[console] [WarnManager] MySQL connected successfully");
		assertEquals(-1, row("Bob"));
		assertLine(server.stop(), "[console] [WarnManager] MySQL disconnected successfully");
		// Cleared so that the shared stop after each test does not stop the server a second time.
		server = null;
	}

	@Test
	void joinCreatesARowWithZero() throws Exception {
		start().run("join Bob");
		assertEquals(0, row("Bob"));
		// In this mode no per-player yml file is written, so the row is the only record.
		assertFalse(new File(dataFolder, "WarnManagerDB/" + uuid("Bob") + ".yml").exists());
	}

	@Test
	void warnsCountUpToTheBanAndABannedJoinIsRefused() throws Exception {
		start().run("join Alice op", "join Bob", "Alice: /warn Bob one", "warn Bob two");
		assertEquals(2, row("Bob"));
		// The third warning reaches the limit of 3, which kicks the player and broadcasts the ban.
		List<String> out = server.run("warn Bob three");
		assertLine(out, "[kick Bob] [WarnManager] You have reached the maximum of warnings and have been banned from this server.");
		assertLine(out, "[broadcast] [WarnManager] Bob has been banned from this server.");
		assertEquals(3, row("Bob"));
		assertLine(server.run("join Bob"), "[kick Bob] [WarnManager] You have been banned from this server.");
	}

	@Test
	void seeReadsTheTable() throws Exception {
		List<String> out = start().run("join Bob", "warn Bob one", "warn Bob two", "warn see Bob", "warn see Nobody");
		assertLine(out, "[console] [WarnManager] Bob has 2 warnings.");
		assertLine(out, "[console] [WarnManager] Nobody has no warnings.");
	}

	@Test
	void removeChangesTheTable() throws Exception {
		List<String> out = start().run("join Bob", "warn Bob one", "warn Bob two", "warn remove Bob 1", "warn remove Bob 5");
		assertLine(out, "[console] [WarnManager] Removed 1 warnings from Bob.");
		// Removing 5 from a count of 2 is refused and leaves the count unchanged, so after
		// removing 1 the row holds 1.
		assertLine(out, "[console] [WarnManager] Bob hasn't 5 warnings.");
		assertEquals(1, row("Bob"));
	}

	@Test
	void banAndUnban() throws Exception {
		start().run("join Alice op", "join Bob", "quit Bob");
		assertLine(server.run("Alice: /warnmanager-ban Bob"), "[broadcast] [WarnManager] Bob has been banned from this server.");
		assertEquals(3, row("Bob"));
		assertLine(server.run("Alice: /warnmanager-ban Nobody"), "[to Alice] [WarnManager] Nobody does not exist.");
		// Banning a name that has never joined creates no row.
		assertEquals(-1, row("Nobody"));
		assertLine(server.run("warnmanager-unban Bob"), "[console] [WarnManager] You have unbanned Bob.");
		assertEquals(0, row("Bob"));
	}
}
