/*
 * Keeps the stored player record in step with each join: a new UUID gets a record, a known UUID
 * whose stored name differs gets its name updated, and otherwise only a log line is written.
 */
package obsaro.us.listeners;

import obsaro.us.obsaro_2;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent join) {
        PlayerManager playman = new PlayerManager();

        String playerName = join.getPlayer().getName();
        String playerUUID = join.getPlayer().getUniqueId().toString();

        if (!playman.playerExists(playerUUID)) {
            obsaro_2.log.info(MessageFormatter.info("Player doesn't exist in database. Adding..."));
            playman.recordNewPlayer(playerName, playerUUID);
        } else if (!playerName.equals(playman.getPlayerName(playerUUID))) {
            obsaro_2.log.warning(MessageFormatter.info("Player name does not match database stored name. Updating..."));
            playman.updatePlayerName(playerName, playerUUID);
        } else {
            obsaro_2.log.warning(MessageFormatter.info("Player name matches database stored name. Moving on..."));
        }

    }
}
