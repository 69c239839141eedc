package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.enums.Permissions;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/*
ObsaRo Permission Class
All of the permission functions are stored in here
 */

public class BSPermissions {
    /**
     * The connection is read once, when this object is built. An instance created before
     * DBManager.databaseInit replaces obsaro_2.dbConnection keeps the earlier connection.
     */
    private final Connection conn = obsaro_2.dbConnection;
    private final Logger log = obsaro_2.log;
    private final ConfigManager cm = new ConfigManager();

    // Return true or false have permission
    public boolean hasPermission (String uuid, Permissions permission) {
        // First off, we need to get the users group out of the database. The check permission with that
        String getPlayerGroupQuery = "SELECT player_group from `PLAYERS` where player_uuid = ?";
        try (PreparedStatement getPlayerGroup = conn.prepareStatement(getPlayerGroupQuery)) {
            // A null uuid matches no row, because SQL "= NULL" is never true, so the method falls
            // through to false.
            getPlayerGroup.setString(1, uuid);
            ResultSet playerGroup = getPlayerGroup.executeQuery();

            // The player has not been found in the database
            if (!playerGroup.next()) return false;

            // Here we get the group and check the inputted permission against the database
            String getGroupPermsQuery = "SELECT * from `GROUPS` where group_name = ?";
            // The whole group row is read because the column is chosen afterwards by name. The
            // lowercased enum constant must match a GROUPS column; if it doesn't, getBoolean
            // throws and the catch below denies.
            try (PreparedStatement getGroupPerms = conn.prepareStatement(getGroupPermsQuery)) {
                // Only the first PLAYERS row for this uuid decides the group.
                getGroupPerms.setString(1, playerGroup.getString("player_group"));
                ResultSet groupPerms = getGroupPerms.executeQuery();

                // If this check returns false, the group was not found and the user doesn't have permission
                if (!groupPerms.next()) return false;

                // Finally we retrieve out the permission and return it
                return groupPerms.getBoolean(permission.toString().toLowerCase());
            }
        } catch (SQLException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            // Print the stack trace if debug is true
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
        // Reached only after an SQLException, so a failed lookup always denies rather than grants.
        return false;
    }

    // Return a list of permission
    public List<String> getPermissionList () {
        // Double-brace initialisation: an anonymous ArrayList subclass filled in its instance
        // initialiser, one lowercased name per Permissions constant.
        return new ArrayList<String>() {{
            for (Permissions perm : Permissions.values())
                add(perm.toString().toLowerCase());
        }};
    }
}
