/*
 * Keeps the PLAYERS table of names and uuids through the shared JDBC connection. New players are
 * inserted in group member, names are updated by uuid, and lookups go both ways between name and
 * uuid. Errors are logged, with a stack trace only in debug mode, and turned into fallback return
 * values instead of being thrown.
 */
package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class PlayerManager{

  /**
   * Read once when each PlayerManager is created, so the static connection must be set before
   * that.
   */
  private final Connection  conn = obsaro_2.dbConnection;
  private final Logger log = obsaro_2.log;
  private final ConfigManager cm = new ConfigManager();

  /**
   * On error the list keeps whatever names were read before the failure, unlike the other lookups
   * that return null; the result set closes with its statement.
   */
  public List<String> getPlayerList() {
    List<String> playerList = new ArrayList<>();
    String playerListQuery = "SELECT player_name from `PLAYERS`";
    try (PreparedStatement getPlayerList = conn.prepareStatement(playerListQuery)) {
      ResultSet result = getPlayerList.executeQuery();
      while(result.next()) {
        playerList.add(result.getString("player_name"));
      }
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
    return playerList;
  }

  public void recordNewPlayer(String name, String uuid){
    String addPlayerQuery = "INSERT INTO `PLAYERS`(player_name, player_uuid, player_group) "
            + "VALUES(?,?,?)";
    try (PreparedStatement addPlayer = conn.prepareStatement(addPlayerQuery)) {
      addPlayer.setString(1, name);
      addPlayer.setString(2, uuid);
      // Every new player starts in group member; no existing row for the uuid is checked for here.
      addPlayer.setString(3, "member");
      addPlayer.execute();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
  }

  /**
   * Walks all matching rows and keeps the last name, so a uuid with two rows yields the later one.
   * No row gives an empty string and a query error gives null, three outcomes callers must tell
   * apart.
   */
  public String getPlayerName(String uuid) {
    String getPlayerNameQuery = "SELECT player_name from `PLAYERS` where player_uuid = ?";
    try (PreparedStatement getPlayerName = conn.prepareStatement(getPlayerNameQuery)) {
      getPlayerName.setString(1, uuid);
      ResultSet playerName = getPlayerName.executeQuery();
      String name = "";
      while (playerName.next()) name = playerName.getString("player_name");
      return name;
    }catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }

  /**
   * Mirrors getPlayerName: the last matching uuid wins, an unknown name gives an empty string, and
   * an error gives null.
   */
  public String getPlayerUUID(String name) {
    String getPlayerUUIDQuery = "SELECT player_uuid from `PLAYERS` where player_name = ?";
    try (PreparedStatement getPlayerUUID = conn.prepareStatement(getPlayerUUIDQuery)) {
      getPlayerUUID.setString(1, name);
      ResultSet result = getPlayerUUID.executeQuery();
      String uuid = "";
      while(result.next()) uuid = result.getString("player_uuid");
      return uuid;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return null;
    }
  }
  /**
   * Matches by uuid, so the stored name follows a rename; a uuid with no row changes nothing and
   * raises no error.
   */
  public void updatePlayerName(String name, String uuid) {
    String updatePlayerNameQuery = "UPDATE `PLAYERS` set player_name = ? where player_uuid = ?";
    try (PreparedStatement updatePlayerName = conn.prepareStatement(updatePlayerNameQuery)) {
      updatePlayerName.setString(1, name);
      updatePlayerName.setString(2, uuid);
      updatePlayerName.executeUpdate();
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
    }
  }

  /**
   * True when at least one row has the uuid; false both for no row and for a failed query.
   */
  public boolean playerExists(String uuid) {
    String queryPlayerQuery = "SELECT player_name from `PLAYERS` where player_uuid = ?";
    try (PreparedStatement queryPlayer = conn.prepareStatement(queryPlayerQuery)) {
      queryPlayer.setString(1, uuid);
      ResultSet result = queryPlayer.executeQuery();
      if (result.next()) return true;
      return false;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return false;
    }
  }

  /**
   * Same existence test keyed on the name, with false again on error.
   */
  public boolean playerExistsByName(String name) {
    String queryPlayerQuery = "SELECT player_name from `PLAYERS` where player_name = ?";
    try (PreparedStatement queryPlayer = conn.prepareStatement(queryPlayerQuery)) {
      queryPlayer.setString(1, name);
      ResultSet result = queryPlayer.executeQuery();
      if (result.next()) return true; else return false;
    } catch (SQLException e) {
      log.severe(MessageFormatter.error(e.getMessage()));
      if (cm.getDebug()) e.printStackTrace();
      return false;
    }
  }

}
