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

/*
Main manager for management bans, this includes:
 * Ban players
 * Check for bans
 * Check ban history
 */

public class BanManager {
    /**
     * Read once in the constructor, so a reconnect done later is not seen by this instance.
     */
    private final Connection conn;
    private final Logger log;
    private final ConfigManager cm = new ConfigManager();

    public BanManager(){
        this.conn = obsaro_2.dbConnection;
        this.log = obsaro_2.log;
    }

    // Add a ban to the player
    public void addBan (String player_name, String player_uuid, String reason, String end_time){
        // end_time is stored exactly as the caller formats it; this class never parses it.
        String newBanQuery = "INSERT INTO `BANS`(name,uuid,reason,end_time,active) values(?,?,?,?,?)";
        try (PreparedStatement newBan = conn.prepareStatement(newBanQuery)) {
            newBan.setString(1,player_name);
            newBan.setString(2,player_uuid);
            newBan.setString(3,reason);
            newBan.setString(4,end_time);
            // Every new ban row starts with active = 1. No method here reads or changes that flag.
            newBan.setInt(5,1);
            newBan.execute();
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }

    // Add the ban to the players history
    public void addBanToHistory(String playerName,String playerUUID,String bannedBy,String banTime,String banReason,String banDuration){
        String banHistoryQuery = "INSERT INTO `BAN_HISTORY`(player_name,player_uuid,ban_uuid,banned_by,ban_time,ban_reason,ban_duration) values(?,?,?,?,?,?,?)";
        try (PreparedStatement banHistory = conn.prepareStatement(banHistoryQuery)) {
            // Adding variables
            banHistory.setString(1,playerName);
            banHistory.setString(2,playerUUID);
            // Each history entry gets its own ban_uuid from UUIDUtil, not a value supplied by the
            // caller.
            banHistory.setString(3, UUIDUtil.generateUUID());
            banHistory.setString(4,bannedBy);
            banHistory.setString(5,banTime);
            banHistory.setString(6,banReason);
            banHistory.setString(7,banDuration);
            banHistory.executeUpdate();
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }

    // Retrieve the players ban history from the BAN_HISTORY table
    public List<List<String>> getBanHistory(String playerUUID){
        String getHistoryQuery = "SELECT * FROM `BAN_HISTORY` WHERE player_uuid = ?";
        try (PreparedStatement getHistory = conn.prepareStatement(getHistoryQuery)) {
            getHistory.setString(1,playerUUID);
            ResultSet bans = getHistory.executeQuery();

            // One inner list per row, always in this order: name, uuid, ban_uuid, banned_by,
            // ban_time, reason, duration. Callers index by position.
            List<List<String>> banList = new ArrayList<>();
            while(bans.next()){
                banList.add(new ArrayList<String>(){{
                    add(bans.getString("player_name"));
                    add(bans.getString("player_uuid"));
                    add(bans.getString("ban_uuid"));
                    add(bans.getString("banned_by"));
                    add(bans.getString("ban_time"));
                    add(bans.getString("ban_reason"));
                    add(bans.getString("ban_duration"));
                }});
            }
            return banList;
        }
        catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            // null only on error; a player with no history gets an empty list.
            return null;
        }
    }

    // Remove a ban from the database
    public void removeBan(String uuid){
        // Removes every BANS row for the uuid. BAN_HISTORY rows are kept.
        String removeBanQuery = "DELETE FROM `BANS` where uuid = ?";
        try (PreparedStatement removeBan = conn.prepareStatement(removeBanQuery)) {
            removeBan.setString(1,uuid);
            removeBan.executeUpdate();
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }

    // Check to see if the user is banned (by database)
    public boolean isBanned(String uuid) {
        String queryBanQuery = "SELECT uuid from `BANS` where uuid = ?";
        try (PreparedStatement queryBan = conn.prepareStatement(queryBanQuery)) {
            queryBan.setString(1,uuid);
            ResultSet result = queryBan.executeQuery();
            // Any row counts as banned: neither end_time nor active is checked here.
            if (!result.next()) return false;
            return true;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            // A database error reports the player as not banned.
            return false;
        }
    }

    // Get up to 20 bans, earliest end time first
    public ResultSet getRecentBans(){
        try {
            // Sorted ascending on end_time, so the bans that end soonest come first, at most 20 of
            // them.
            String getRecentBansQuery = "SELECT uuid, end_time from `BANS` ORDER BY end_time ASC LIMIT 20";
            // Not in try-with-resources, because closing the statement here would also close the
            // ResultSet before the caller reads it.
            PreparedStatement getRecentBans = conn.prepareStatement(getRecentBansQuery);
            // the caller closes the result, and with it the statement
            getRecentBans.closeOnCompletion();
            return getRecentBans.executeQuery();
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            // Callers must check for null before iterating.
            return null;
        }
    }

    // Get all the active bans in ObsaRo
    public List<String> getActiveBans(){
        List<String> banList = new ArrayList<>();

        // Returns the name of every BANS row regardless of active or end_time. A player with
        // several rows appears several times.
        String getBannedPlayersQuery = "SELECT name from BANS";
        try (Statement getBannedPlayers = conn.createStatement()) {
            ResultSet bannedPlayers = getBannedPlayers.executeQuery(getBannedPlayersQuery);
            while (bannedPlayers.next()){
                banList.add(bannedPlayers.getString("name"));
            }
            return banList;
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the end_time of the first matching row. Returns null both when there is no ban and
     * on error.
     */
    public String getBanTime(String uuid) {
        String banEndQuery = "SELECT end_time from `BANS` where uuid = ?";
        try (PreparedStatement queryBanEnd = conn.prepareStatement(banEndQuery)) {
            queryBanEnd.setString(1,uuid);
            ResultSet result = queryBanEnd.executeQuery();
            if (!result.next()) return null;
            return result.getString("end_time");
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same lookup as getBanTime but for reason; null means no ban or a failed query.
     */
    public String getBanReason (String uuid) {
        String banReasonQuery = "SELECT reason from `BANS` where uuid = ?";
        try (PreparedStatement queryBanReason = conn.prepareStatement(banReasonQuery)) {
            queryBanReason.setString(1,uuid);
            ResultSet result = queryBanReason.executeQuery();
            if (!result.next()) return null;
            return result.getString("reason");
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
