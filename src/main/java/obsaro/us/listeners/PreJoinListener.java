/*
 * Refuses login for banned UUIDs before the player enters, showing a kick screen with the ban end
 * time, host timezone and reason.
 */
package obsaro.us.listeners;

import obsaro.us.databasemanabers.BanManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.TimeUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class PreJoinListener implements Listener {
    @EventHandler(priority = EventPriority.HIGH)
    public void onPreJoin(AsyncPlayerPreLoginEvent preJoin) {
        BanManager ban = new BanManager();
        String playerUUID = preJoin.getUniqueId().toString();

        if (ban.isBanned(playerUUID)) {
            // The message uses & colour codes that MessageFormatter.error translates; ban time and
            // reason are fetched separately by UUID, so each banned login makes three BanManager
            // lookups.
            preJoin.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED,
                    MessageFormatter.error(
                            String.format(
                                    "\n\n&e&lYou are Banned!\n\n&cYour ban ends: &f%s %s\n\n&cReason: &f%s",
                                    ban.getBanTime(playerUUID),
                                    TimeUtil.getTimezone(),
                                    ban.getBanReason(playerUUID)
                            )
                    )
            );
        }
    }
}
