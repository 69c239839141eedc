package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/*
This class contains all the managers to deal with
group modification. This includes:
 * Creating
 * Deleting
 * Renaming
 */

public class GroupManager {
    /**
     * The connection is captured at construction; create a new GroupManager after a reconnect.
     */
    private final Connection conn = obsaro_2.dbConnection;
    private final Logger log = obsaro_2.log;
    private final ConfigManager cm = new ConfigManager();

    // Create a group in the database
    public boolean createGroup(String groupName) {
        // Only these five permission columns are set, all to 0. Other GROUPS columns, such as the
        // mute and kick ones, take whatever default the table defines.
        String newGroupQuery = "INSERT INTO `GROUPS`(group_name,super,ban,unban,banguard,ban_history) VALUES(?,?,?,?,?,?)";
        try (PreparedStatement newGroup = conn.prepareStatement(newGroupQuery)) {

            newGroup.setString(1,groupName);
            newGroup.setInt(2,0);
            newGroup.setInt(3,0);
            newGroup.setInt(4,0);
            newGroup.setInt(5,0);
            newGroup.setInt(6,0);
            newGroup.executeUpdate();

            // True once the insert runs. A duplicate name returns false only if the table rejects
            // it.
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

    // Check if a group exists in the database
    public boolean groupExists(String groupName) {
        String checkGroupQuery = "SELECT group_name from `GROUPS` where group_name = ?";
        try (PreparedStatement checkGroup = conn.prepareStatement(checkGroupQuery)) {
            checkGroup.setString(1,groupName);
            ResultSet checkGroupResult = checkGroup.executeQuery();

            // Exists means at least one row has this exact name.
            if (!checkGroupResult.next()) return false;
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

    // Delete a group from the database
    public boolean deleteGroup(String groupName) {
        String deleteGroupQuery = "DELETE FROM `GROUPS` WHERE group_name = ?";
        try (PreparedStatement deleteGroup = conn.prepareStatement(deleteGroupQuery)) {

            deleteGroup.setString(1, groupName);
            deleteGroup.executeUpdate();
            // True even when no group matched. PLAYERS rows still naming the deleted group are
            // left as they are.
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

    // Rename the group
    public boolean renameGroup(String groupName, String newGroupName) {
        String renameGroupQuery = "UPDATE `GROUPS` SET group_name = ? where group_name = ?";
        try (PreparedStatement renameGroup = conn.prepareStatement(renameGroupQuery)) {
            renameGroup.setString(1, newGroupName);
            renameGroup.setString(2, groupName);

            // Players are moved only if a group row was actually renamed, so renaming a missing
            // group leaves PLAYERS untouched.
            if (renameGroup.executeUpdate() > 0){
                String updatePlayersQuery = "UPDATE `PLAYERS` SET player_group = ? where player_group = ?";
                // The two updates are separate statements. If this one throws, the group keeps its
                // new name while the method returns false.
                try (PreparedStatement updatePlayers = conn.prepareStatement(updatePlayersQuery)) {
                    updatePlayers.setString(1,newGroupName);
                    updatePlayers.setString(2,groupName);
                    updatePlayers.executeUpdate();
                }
            }

            // Also true when no group had the old name.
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

    // Return a list of all the players in the group
    public List<String> getMembers(String groupName) {
        List<String> members = new ArrayList<>();
        String getGroupMembersQuery = "SELECT player_name FROM `PLAYERS` where player_group = ?";
        try (PreparedStatement getGroupMembers = conn.prepareStatement(getGroupMembersQuery)) {
            getGroupMembers.setString(1, groupName);
            ResultSet groupMembers = getGroupMembers.executeQuery();

            while (groupMembers.next())
                members.add(groupMembers.getString("player_name"));
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }

        // Empty both when the group has no members and when the query failed.
        return members;
    }

    // Get a list of all the groups in the database
    public List<String> getGroupList() {
        List<String> groups = new ArrayList<>();
        String groupListQuery = "SELECT group_name from `GROUPS`";
        try (Statement groupList = conn.createStatement()) {
            ResultSet groupListResult = groupList.executeQuery(groupListQuery);
            while (groupListResult.next())
                groups.add(groupListResult.getString("group_name"));
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }

        // Empty both for a table with no groups and for a failed query.
        return groups;
    }

    // Get the permissions for the group
    public Map<String, Boolean> getGroupInfo(String groupName) {
        // Keys are display labels such as "Ban History", not column names. HashMap gives no order
        // for listing.
        Map<String, Boolean> groupInfo = new HashMap<>();
        String getGroupInfoQuery = "SELECT * FROM `GROUPS` where group_name = ?";
        try (PreparedStatement getGroupInfo = conn.prepareStatement(getGroupInfoQuery)) {
            getGroupInfo.setString(1, groupName);
            ResultSet getGroupInfoResult = getGroupInfo.executeQuery();

            // A missing group leaves the map empty. If any named column is absent, getBoolean
            // throws partway and the entries read so far are still returned.
            if (getGroupInfoResult.next()) {
                // Ban permissions
                groupInfo.putIfAbsent("Super", getGroupInfoResult.getBoolean("super"));
                groupInfo.putIfAbsent("Ban", getGroupInfoResult.getBoolean("ban"));
                groupInfo.putIfAbsent("Unban", getGroupInfoResult.getBoolean("unban"));
                groupInfo.putIfAbsent("Ban History", getGroupInfoResult.getBoolean("ban_history"));
                groupInfo.putIfAbsent("Ban Guard", getGroupInfoResult.getBoolean("banguard"));
                // Mute Permissions
                groupInfo.putIfAbsent("Mute", getGroupInfoResult.getBoolean("mute"));
                groupInfo.putIfAbsent("Unmute", getGroupInfoResult.getBoolean("unmute"));
                groupInfo.putIfAbsent("Mute Guard", getGroupInfoResult.getBoolean("muteguard"));
                groupInfo.putIfAbsent("Mute History", getGroupInfoResult.getBoolean("mute_history"));
                // Warning Permissions
                groupInfo.putIfAbsent("Warning", getGroupInfoResult.getBoolean("warning"));
                // Kick Permissions
                groupInfo.putIfAbsent("Kick", getGroupInfoResult.getBoolean("kick"));
                groupInfo.putIfAbsent("Kick History", getGroupInfoResult.getBoolean("kick_history"));
                groupInfo.putIfAbsent("Kick Guard", getGroupInfoResult.getBoolean("kickguard"));
            }
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }

        return groupInfo;
    }

    // Set a players group
    public boolean setUserGroup(String player, String group) {
        // Matches on player_name, not uuid, and does not check that the group exists.
        String setUserGroupQuery = "UPDATE `PLAYERS` SET player_group = ? WHERE player_name = ?";
        try (PreparedStatement setUserGroup = conn.prepareStatement(setUserGroupQuery)) {
            setUserGroup.setString(1, group);
            setUserGroup.setString(2, player);
            setUserGroup.executeUpdate();
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return false;
        }
        // True even when no player had that name.
        return true;
    }

    // Add a permission to a group
    public boolean addPermission(String group, String permission) {
        // The permission is used as a column name, so only plain identifiers are accepted
        if (permission == null || !permission.matches("[A-Za-z0-9_]+")) return false;
        // The column name cannot be a bind parameter, hence String.format after the check above.
        // For example, "ban_history" passes, but "ban history" returns false before any query.
        String addPermQuery = String.format("UPDATE `GROUPS` SET %s = 1 WHERE group_name = ?", permission);
        try (PreparedStatement addPerm = conn.prepareStatement(addPermQuery)) {
            addPerm.setString(1, group);
            // An unknown column makes this throw, which returns false. An unknown group updates
            // nothing and still returns true.
            addPerm.executeUpdate();

        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }

    // Remove a permission from a group
    public boolean removePermission(String group, String permission) {
        // The permission is used as a column name, so only plain identifiers are accepted
        if (permission == null || !permission.matches("[A-Za-z0-9_]+")) return false;
        // Same rule as addPermission: validated identifier formatted in, group bound as a
        // parameter.
        String removePermQuery = String.format("UPDATE `GROUPS` SET %s = 0 WHERE group_name = ?", permission);
        try (PreparedStatement removePerm = conn.prepareStatement(removePermQuery)) {
            removePerm.setString(1, group);
            // Sets the column to 0; unknown column gives false, unknown group gives true.
            removePerm.executeUpdate();

        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }

}
