/* Stand-in for Bukkit's plugin command: a command from plugin.yml and the executor it was given. */
package org.bukkit.command;

public class Command {

	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	/** The usage line from plugin.yml, or null where it gives none. */
	public String getUsage() {
		return usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As in Bukkit, a command without an executor is not handled: false. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Skips Bukkit's permission and plugin-enabled checks.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
