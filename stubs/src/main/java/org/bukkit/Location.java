/* Stand-in for Bukkit's Location: the stand-in has no world, so a place is only passed along. */
package org.bukkit;

public class Location {
}
