// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit;

/** Where a player stands; the stand-in has no world, so it holds nothing. */
public class Location {
}
