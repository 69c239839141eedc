/*
 * Lifts expired mutes: each construction reads recent mute rows from MuteManager and removes every
 * mute whose end time is before the current time. It then tells the player, if they are online,
 * that they can speak. The plugin creates a new instance every 600 ticks.
 */
package obsaro.us.asyncrunners;

import obsaro.us.obsaro_2;
import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.TimeUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AsyncMuteRunner {

    public AsyncMuteRunner() {
        ConfigManager cm = new ConfigManager();
        MuteManager mute = new MuteManager();
        // get mute database
        ResultSet result = mute.getRecentMutes();
        try (result) {
            // iterate through recent mutes
            while (result.next()) {
                String playerUUID = result.getString("uuid");
                String muteEndTime = result.getString("end_time").replace(" ", "T");
                String currentTime = TimeUtil.getTime().replace(" ", "T");
                /* compares current time to mute end time, if mute has expired, remove mute from database
                 */
                if (LocalDateTime.parse(currentTime).isAfter(LocalDateTime.parse(muteEndTime))) {
                    // The mute row is removed before the player lookup, so a failed lookup below
                    // still leaves the mute lifted.
                    mute.removeMute(playerUUID);
                    try {
                        // Bukkit.getPlayer gives null for a player who is not online, and
                        // requireNonNull then throws. The catch skips the message and prints the
                        // trace only in debug mode.
                        Player player = Bukkit.getPlayer(UUID.fromString(playerUUID));
                        if (Objects.requireNonNull(player).isOnline()) {
                            player.sendMessage(MessageFormatter.success("Your mute has been lifted, you can speak now"));
                        }
                    } catch (NullPointerException e) {
                        if (cm.getDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // A database failure ends the whole scan, so the remaining rows wait for the next run.
            obsaro_2.log.severe(MessageFormatter.error(e.getMessage()));
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }
}
