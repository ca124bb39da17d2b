package me.eldevio.warnmanager.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Per-player warning counts in the WarnManager table, keyed by UUID, with the same contract as
 * FileSaving: -1 or null where the player has no row.
 */
public class WarnManagerDB {
	
	/**
	 * @return the warnings, or -1 if the player is not in the database.
	 */
	public static int getWarns(String uuid) {
		// A query error also returns null from get, so it reads as -1, the same as a missing
		// player.
		String warns = get("Warnings", uuid);
		return warns == null ? -1 : Integer.parseInt(warns);
	}
	
	/**
	 * @return the stored UUID, or null if the player is not in the database.
	 */
	public static String getUsername(String uuid) {
		// This returns the key itself, so a non-null result only shows that the row exists.
		return get("UUID", uuid);
	}
	
	/**
	 * This override the warnings of the player, and adds the player where it is missing.
	 */
	public static void setWarns(String uuid, int warnings) {
		update("INSERT INTO WarnManager (UUID, Warnings) VALUES (?, ?) ON DUPLICATE KEY UPDATE Warnings = VALUES(Warnings)", uuid, warnings);
	}
	
	public static void addWarns(String uuid, int warnings) {
		// Only an existing row changes. For a UUID with no row, nothing is written.
		update("UPDATE WarnManager SET Warnings = Warnings + ? WHERE UUID = ?", warnings, uuid);
	}
	
	public static void removeWarns(String uuid, int warnings) {
		update("UPDATE WarnManager SET Warnings = Warnings - ? WHERE UUID = ?", warnings, uuid);
	}
	
	private static String get(String column, String uuid) {
		try(PreparedStatement ps = MySQL.con.prepareStatement("SELECT " + column + " FROM WarnManager WHERE UUID = ?")) {
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} catch(SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Values bind to the ? marks in order, starting at 1. Errors are printed and not passed on, so
	 * callers get no sign of a failed write.
	 */
	private static void update(String sql, Object... values) {
		try(PreparedStatement ps = MySQL.con.prepareStatement(sql)) {
			for(int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} catch(SQLException e) {
			e.printStackTrace();
		}
	}
}
