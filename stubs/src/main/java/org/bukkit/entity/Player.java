// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Player getPlayer();

    UUID getUniqueId();

    boolean isOnline();

    void kickPlayer(String message);

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
