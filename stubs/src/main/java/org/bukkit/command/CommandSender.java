// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
