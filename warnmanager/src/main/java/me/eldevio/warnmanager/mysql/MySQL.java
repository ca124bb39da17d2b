/*
 * Opens one shared JDBC connection to MySQL and closes it again. The host, port, database and
 * credentials come from the plugin's MySQL configuration. On connect the WarnManager table is
 * created where it is missing, and the static con is what the database helpers query, so connect
 * has to run before any of them. A failed connect only writes the error to the console.
 */
package me.eldevio.warnmanager.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.eldevio.warnmanager.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The connection for DataSaving-Mode, opened from the values in MySQL.yml. The warning table is
 * created here where it is missing.
 */
public class MySQL {
	
	/**
	 * Stays null when no connect has succeeded.
	 */
	public static Connection con;
	
	public static void connect() {
		FileConfiguration mysql = Main.main.getMySQL();
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + mysql.getString("HOST") + ":" + mysql.getString("PORT") + "/" + mysql.getString("DATABASE"), mysql.getString("USERNAME"), mysql.getString("PASSWORD"));
			// UUID is the primary key, so a player has at most one row, and the upsert with ON
			// DUPLICATE KEY replaces that row's count instead of adding a second row.
			con.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS WarnManager (UUID VARCHAR(100) NOT NULL PRIMARY KEY, Warnings INT NOT NULL)");
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §aMySQL connected successfully");
		} catch(SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + " §cCould not connect to MySQL: " + e.getMessage());
		}
	}
	
	public static void disconnect() {
		// Without a successful connect there is nothing to close and no message is written.
		if(con != null) {
			try {
				con.close();
				Bukkit.getConsoleSender().sendMessage(Main.prefix + " §aMySQL disconnected successfully");
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
