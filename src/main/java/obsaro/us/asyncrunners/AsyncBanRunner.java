/*
 * Clears expired bans: each construction reads the recent ban rows from BanManager, compares each
 * row's end time with the current time and removes every ban whose end time has passed. The plugin
 * creates a new instance every 600 ticks.
 */
package obsaro.us.asyncrunners;

import obsaro.us.obsaro_2;
import obsaro.us.databasemanabers.BanManager;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.TimeUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;

public class AsyncBanRunner {

    public AsyncBanRunner() {
        ConfigManager cm = new ConfigManager();
        BanManager ban = new BanManager();
        // get ban database
        ResultSet result = ban.getRecentBans();
        try (result) {
            // iterate through recentbans
            while (result.next()) {
                String playerUUID = result.getString("uuid");
                // Swapping the space for T turns a space-separated date-time into the ISO form
                // that LocalDateTime.parse accepts. The current time gets the same treatment, so
                // both strings parse the same way.
                String banEndTime = result.getString("end_time").replace(" ", "T");
                String currentTime = TimeUtil.getTime().replace(" ", "T");
                /* compares current time to ban end time, if ban has expired, remove ban from
                databse
                 */
                if (LocalDateTime.parse(currentTime).isAfter(LocalDateTime.parse(banEndTime))) {
                    ban.removeBan(playerUUID);
                }
            }
        } catch (SQLException e) {
            obsaro_2.log.severe(MessageFormatter.error(e.getMessage()));
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }
}
