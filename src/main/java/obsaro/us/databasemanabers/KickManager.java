/*
 * Records player kicks in the KICKS table and reads back one player's kick history. addKick looks
 * up the player's UUID by name through PlayerManager, adds a new kick id from UUIDUtil and the
 * current time from TimeUtil, and inserts one row. getKicks returns each matching row as a list of
 * strings. Both methods use the connection captured at construction, log SQL errors, and print
 * stack traces only when debug is on.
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
Main manager for management kicks, this includes:
 * Recording kicks
 * Retrieving a player's kick history
 */

public class KickManager {
    /**
     * Read once from obsaro_2 in the constructor, so an instance keeps the connection that was set
     * when it was created.
     */
    private final Connection conn;
    private final Logger log;
    private final ConfigManager cm = new ConfigManager();

    public KickManager(){
        this.conn = obsaro_2.dbConnection;
        this.log = obsaro_2.log;
    }

    public boolean addKick(String playername, String kickedby, String reason){
        PlayerManager playermanager = new PlayerManager();
        String PlayerUUID = playermanager.getPlayerUUID(playername);
        String addKickPull = "INSERT INTO `KICKS`(player_name,player_uuid,kick_id,kicked_by,kick_reason,kick_time) VALUES(?,?,?,?,?,?)";
        try (PreparedStatement addKick = conn.prepareStatement(addKickPull)) {

            addKick.setString(1,playername);
            addKick.setString(2, PlayerUUID);
            // Each kick gets its own generated id, so repeated kicks of the same player stay
            // separate rows.
            addKick.setString(3,UUIDUtil.generateUUID());
            addKick.setString(4,kickedby);
            addKick.setString(5, reason);
            addKick.setString(6, TimeUtil.getTime());
            addKick.executeUpdate();

            return true;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            // False only after an SQLException; true means the insert ran.
            return false;
        }
    }

    public List<List<String>> getKicks(String PlayerUUID){
        List<List<String>> kickList = new ArrayList<>();

        String getKickPull = "SELECT * from `KICKS` where player_uuid = ?";
        try (PreparedStatement getkicks = conn.prepareStatement(getKickPull)) {
            getkicks.setString(1, PlayerUUID);
            ResultSet kicks = getkicks.executeQuery();

            while (kicks.next()){
                // Six values in fixed order: name, uuid, kick id, kicker, reason, time. Callers
                // read them by position.
                List<String> entry = new ArrayList<String>(){{
                    add(kicks.getString("player_name"));
                    add(kicks.getString("player_uuid"));
                    add(kicks.getString("kick_id"));
                    add(kicks.getString("kicked_by"));
                    add(kicks.getString("kick_reason"));
                    add(kicks.getString("kick_time"));
                }};
                kickList.add(entry);
            }
            return kickList;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            // Null signals a database error, while a player with no kicks gets an empty list.
            return null;
        }
    }
}
