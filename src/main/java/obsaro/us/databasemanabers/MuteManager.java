/*
 * Stores and queries player mutes through JDBC on a shared connection. MUTES holds the current
 * mutes keyed by uuid, and MUTE_HISTORY keeps a row for each call to addMuteToHistory. Every
 * method runs a parameterized statement. On SQLException it logs the message, prints the stack
 * trace only when debug is on, and returns a fallback (nothing, false or null) instead of
 * throwing.
 */
package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.UUIDUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MuteManager {
  private final Connection conn;
  private final Logger log;
  private final ConfigManager cm = new ConfigManager();

  /**
   * Copies the static connection and logger once, so obsaro_2.dbConnection must already be set
   * when a MuteManager is built; later changes to that field are not seen.
   */
  public MuteManager() {
    this.conn = obsaro_2.dbConnection;
    this.log = obsaro_2.log;
  }

  /**
   * Inserts a mute with active fixed at 1 and end_time stored as given; an existing mute for the
   * same uuid is not checked for.
   */
  public void addMute(String player_name, String player_uuid, String reason, String end_time) {
    String newMuteQuery = "INSERT INTO `MUTES`(name,uuid,reason,end_time,active) values(?,?,?,?,?)";
    try (PreparedStatement newMute = conn.prepareStatement(newMuteQuery)) {
      newMute.setString(1, player_name);
      newMute.setString(2, player_uuid);
      newMute.setString(3, reason);
      newMute.setString(4, end_time);
      newMute.setInt(5, 1);
      newMute.execute();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
  }
  public void addMuteToHistory(String playerName, String playerUUID, String mutedBy, String muteTime, String muteReason, String muteDuration) {
    String muteHistoryQuery = "INSERT INTO `MUTE_HISTORY`(player_name,player_uuid,mute_uuid,muted_by,mute_time,mute_reason,"
            + "mute_duration) values(?,?,?,?,?,?,?)";
    try (PreparedStatement muteHistory = conn.prepareStatement(muteHistoryQuery)) {
      muteHistory.setString(1, playerName);
      muteHistory.setString(2,playerUUID);
      // Each history row gets a freshly generated id, so two otherwise identical mutes remain
      // distinct records.
      muteHistory.setString(3, UUIDUtil.generateUUID());
      muteHistory.setString(4,  mutedBy);
      muteHistory.setString(5, muteTime);
      muteHistory.setString(6, muteReason);
      muteHistory.setString(7, muteDuration);
      muteHistory.executeUpdate();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
  }

  /**
   * Returns one inner list per history row, with fields at fixed indices: 0 player_name, 1
   * player_uuid, 2 mute_uuid, 3 muted_by, 4 mute_time, 5 mute_reason, 6 mute_duration; so
   * row.get(3) is who issued the mute. An unknown uuid gives an empty list, and a database error
   * gives null.
   */
  public List<List<String>> getMuteHistory(String playerUUID) {
    String getHistoryQuery = "SELECT * FROM `MUTE_HISTORY` WHERE player_uuid = ?";
    try (PreparedStatement getHistory = conn.prepareStatement(getHistoryQuery)) {
    getHistory.setString(1, playerUUID);
    ResultSet mutes = getHistory.executeQuery();
    List<List<String>> muteList = new ArrayList<>();
     while(mutes.next()) {
       // The initializer reads the current row as each inner list is built, which is why it must
       // run before next() advances the cursor.
       muteList.add(new ArrayList<String>() {{
         add(mutes.getString("player_name"));
         add(mutes.getString("player_uuid"));
         add(mutes.getString("mute_uuid"));
         add(mutes.getString("muted_by"));
         add(mutes.getString("mute_time"));
         add(mutes.getString("mute_reason"));
         add(mutes.getString("mute_duration"));
       }});
     }
     return muteList;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if(cm.getDebug()) e.printStackTrace();
      return null;
    }
  }

  /**
   * Deletes every MUTES row for the uuid rather than clearing active, so isMuted is false right
   * after; the history table is untouched.
   */
  public void removeMute(String uuid) {
    String removeMuteQuery = "DELETE FROM `MUTES` where uuid = ?";
    try (PreparedStatement removeMute = conn.prepareStatement(removeMuteQuery)) {
      removeMute.setString(1, uuid);
      removeMute.executeUpdate();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
  }
  /**
   * Any row for the uuid counts as muted, whatever its active flag or end_time; a query error also
   * gives false, so callers can't tell a failure from not muted.
   */
  public boolean isMuted(String uuid) {
    String queryMuteQuery = "SELECT uuid from `MUTES` where uuid = ?";
    try (PreparedStatement queryMute = conn.prepareStatement(queryMuteQuery)) {
      queryMute.setString(1, uuid);
      ResultSet result = queryMute.executeQuery();
      if (result.next()) return true;
      return false;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return false;
    }
  }

  public ResultSet getRecentMutes() {
    try {
    String getRecentMutesQuery = "SELECT uuid, end_time from `MUTES` ORDER BY end_time ASC LIMIT 20";
    // Not in try-with-resources, because closing the statement here would close the returned
    // ResultSet; rows come back with the earliest end_time first, at most 20.
    PreparedStatement getRecentMutes = conn.prepareStatement(getRecentMutesQuery);
    // the caller closes the result, and with it the statement
    getRecentMutes.closeOnCompletion();
    return getRecentMutes.executeQuery();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }

  public List<String> getActiveMutes() {
    List<String> muteList = new ArrayList<>();
    // Collects the name of every MUTES row, with no filter on active or end_time; gives an empty
    // list when the table is empty and null on error.
    String getActiveMutesQuery = "SELECT name FROM MUTES";
    try (Statement getActiveMutes = conn.createStatement()) {
      ResultSet activeMutes = getActiveMutes.executeQuery(getActiveMutesQuery);
      while(activeMutes.next()){muteList.add(activeMutes.getString("name"));}
      return muteList;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }
  /**
   * Returns end_time as stored, or null both when no mute exists and when the query fails.
   */
  public String getMuteTime(String uuid) {
    String muteEndQuery = "SELECT end_time from `MUTES` where uuid = ?";
    try (PreparedStatement queryMuteEnd = conn.prepareStatement(muteEndQuery)) {
      queryMuteEnd.setString(1, uuid);
      ResultSet result = queryMuteEnd.executeQuery();
      if (result.next()) { return result.getString("end_time");} else return null;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }

  /**
   * Same lookup for the reason column, with the same null for a missing row and for a failure.
   */
  public String getMuteReason(String uuid) {
    String muteReasonQuery = "SELECT reason from `MUTES` where uuid = ?";
    try (PreparedStatement queryMuteReason = conn.prepareStatement(muteReasonQuery)) {
      queryMuteReason.setString(1, uuid);
      ResultSet result = queryMuteReason.executeQuery();
      if(result.next()) return result.getString("reason"); else return null;
    } catch (SQLException e){
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }

}
