package me.mimelia.warnmanager.utils;

import me.eldevio.warnmanager.Main;

import org.bukkit.Bukkit;

/**
 * The report cooldown is kept in Main.hasReported and cleared by a scheduled task.
 */
public class ScheduleManager {
	
	/**
	 * This start a countdown of Main.reportDelay minutes (1200 ticks each)
	 * and then removes the player from the hasReported List.
	 * 
	 * @param playername the name of the reporting player
	 */
	public static void startReportDelay(String playername)
	{
		Main.hasReported.add(playername);
		// The delay is counted in server ticks, 1200 per minute at 20 ticks a second, so a
		// reportDelay of 5 gives 6000 ticks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
			
			@Override
			public void run() {
				Main.hasReported.remove(playername);
			}
		}, 1200 * Main.reportDelay);
	}
}
