// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.event;

/** Handlers are called from the lowest to the highest. */
public enum EventPriority {
    NORMAL,
    HIGH
}
