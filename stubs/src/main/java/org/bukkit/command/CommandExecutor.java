// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
