/*
 * Stores warnings in the WARNINGS table and reads them back by player UUID. addWarning looks up
 * the player's UUID by name through PlayerManager, gives each warning a fresh random id and the
 * current time, and inserts one row. getWarnings returns every row for a UUID as a list of six
 * strings. Both methods use the connection that obsaro_2.dbConnection held when the manager was
 * built, so a later reconnect is not seen by an existing manager. Failures are logged, with a
 * stack trace when debug is on, and returned as false or null.
 */
package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.TimeUtil;
import obsaro.us.util.UUIDUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/*
Main manager for management warnings, this includes:
 * Recording warnings
 * Retrieving a player's warnings
 */

public class WarningManager {
    /**
     * Captured once in the constructor, so the manager keeps the connection that was current when
     * it was built.
     */
    private final Connection conn;
    private final Logger log;
    private final ConfigManager cm = new ConfigManager();

    public WarningManager(){
        this.conn = obsaro_2.dbConnection;
        this.log = obsaro_2.log;
    }

    /**
     * The UUID comes from the name, so a warning given by name is found later by getWarnings under
     * that player's UUID.
     */
    public boolean addWarning(String playerName, String warnedBy, String warning){
        PlayerManager playermanager = new PlayerManager();
        String playerUUID = playermanager.getPlayerUUID(playerName);
        String addWarningQuery = "INSERT INTO `WARNINGS`(player_name,player_uuid,warning_id,warned_by,warning,warning_time) VALUES(?,?,?,?,?,?)";
        try (PreparedStatement addWarning = conn.prepareStatement(addWarningQuery)) {

            addWarning.setString(1,playerName);
            addWarning.setString(2,playerUUID);
            // Each warning gets its own random id, so two identical warnings still form two
            // distinct rows.
            addWarning.setString(3,UUIDUtil.generateUUID());
            addWarning.setString(4,warnedBy);
            addWarning.setString(5,warning);
            // The time is stored as text in warning_time, a VARCHAR(32) column in the table that
            // SQLManager builds.
            addWarning.setString(6,TimeUtil.getTime());
            addWarning.executeUpdate();

            // A true result means only that the insert ran without an SQLException; it does not
            // check whether the UUID lookup found a player.
            return true;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Only exact matches on player_uuid are returned, and a name alone finds nothing here.
     */
    public List<List<String>> getWarnings(String playerUUID){
        List<List<String>> warningList = new ArrayList<>();

        String getWarningsQuery = "SELECT * from `WARNINGS` where player_uuid = ?";
        try (PreparedStatement getWarnings = conn.prepareStatement(getWarningsQuery)) {
            getWarnings.setString(1, playerUUID);
            ResultSet warnings = getWarnings.executeQuery();

            while (warnings.next()){
                // Each entry keeps the table's column order: name, UUID, warning id, warned by,
                // warning text, time.
                List<String> entry = new ArrayList<String>(){{
                    add(warnings.getString("player_name"));
                    add(warnings.getString("player_uuid"));
                    add(warnings.getString("warning_id"));
                    add(warnings.getString("warned_by"));
                    add(warnings.getString("warning"));
                    add(warnings.getString("warning_time"));
                }};
                warningList.add(entry);
            }
            // An unknown UUID gives an empty list; null comes back only when the query throws.
            return warningList;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
