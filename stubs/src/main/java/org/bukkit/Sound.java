// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND
}
