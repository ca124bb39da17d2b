package me.eldevio.warnmanager.commands;

import me.eldevio.warnmanager.Main;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /votewarn <Player>. One vote runs at a time: Main.voteWarnRating counts its votes (-1
 * while none runs) and Main.hasVoted holds the voters' names. When the votes pass half of the
 * players online, the console warns the target; a vote that has not passed after 60 seconds fails.
 */
public class VoteWarnCommand implements CommandExecutor {
	
	/**
	 * This is set only while a vote runs and is null after reset().
	 */
	private static Player target;
	// The timeout of the running vote; a timeout left over from an earlier vote does nothing.
	private static Runnable timeout;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(args.length == 1) {
				Player t = Bukkit.getPlayer(args[0]);
				if(t != null) {
					if(t != p) {
						if(!Main.hasVoted.contains(p.getName())) {
							if(Main.voteWarnRating == -1) {
								target = t;
								Main.voteWarnRating = 0;
								timeout = new Runnable() {
									@Override
									public void run() {
										// The identity check turns a timeout from an earlier vote
										// into a no-op once reset() or a new vote has replaced it.
										if(timeout == this) {
											Bukkit.broadcastMessage(Main.prefix + " §7The vote to warn §e" + target.getName() + " §7has failed.");
											reset();
										}
									}
								};
								// 1200 ticks is 60 seconds at 20 ticks per second.
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, timeout, 1200);
								Bukkit.broadcastMessage(Main.prefix + " §e" + p.getName() + " §7has started a vote to warn §e" + t.getName() + "§7! Use §e/votewarn " + t.getName() + " §7to vote.");
							} else if(t != target) {
								p.sendMessage(Main.prefix + " §cThere is already a vote against §e" + target.getName() + "§c!");
								p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
								return true;
							}
							// The player who starts the vote falls through to here, so their own
							// vote counts.
							Main.hasVoted.add(p.getName());
							Main.voteWarnRating++;
							p.sendMessage(Main.prefix + " §7You have voted to warn §e" + t.getName() + "§7! §e" + Main.voteWarnRating + " §7Votes.");
							// This uses integer division. With 5 online, 5/2 = 2 and 3 votes pass.
							// With 2 online, 1 voter gives 1, which is not > 1, since the target
							// cannot vote, so that vote can only time out.
							if(Main.voteWarnRating > Bukkit.getOnlinePlayers().size() / 2) {
								// reset() clears target first, which is why the local t is used
								// for the warn that follows.
								reset();
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "warn " + t.getName() + " VoteWarn");
							}
						} else {
							p.sendMessage(Main.prefix + " §cYou have already voted!");
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
						}
					} else {
						p.sendMessage(Main.prefix + " §cYou can't vote against yourself!");
						p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
					}
				} else {
					p.sendMessage(Main.prefix + " §e" + args[0] + " §cis not online!");
					p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
				}
			} else {
				p.sendMessage(Main.prefix + " §cPlease use §e/votewarn <Player>§c!");
				p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
			}
		} else {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + "§cYou can't use this Plugin in Console currently!");
		}
		return true;
	}
	
	private static void reset() {
		Main.voteWarnRating = -1;
		Main.hasVoted.clear();
		target = null;
		timeout = null;
	}
}
