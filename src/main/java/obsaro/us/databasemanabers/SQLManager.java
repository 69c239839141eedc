package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.enums.Permissions;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/*
Builds the database tables the managers use, this includes:
 * Wiping and building a clean database
 * Updating a database to the current tables and permissions
 */

public class SQLManager {
    /**
     * The logger is read from obsaro_2 when this manager is built, so it must exist before any
     * SQLManager is created.
     */
    private final Logger log = obsaro_2.log;
    private final ConfigManager cm = new ConfigManager();

    // Every table with its columns, in SQL that both SQLite and MySQL accept
    private static final String[][] TABLES = {
            {"PLAYERS", "player_name VARCHAR(64), player_uuid VARCHAR(64), player_group VARCHAR(32)"},
            {"GROUPS", "group_name VARCHAR(32)"},
            {"BANS", "name VARCHAR(64), uuid VARCHAR(64), reason TEXT, end_time VARCHAR(32), active INTEGER"},
            {"BAN_HISTORY", "player_name VARCHAR(64), player_uuid VARCHAR(64), ban_uuid VARCHAR(64), banned_by VARCHAR(64), "
                    + "ban_time VARCHAR(32), ban_reason TEXT, ban_duration VARCHAR(32)"},
            {"MUTES", "name VARCHAR(64), uuid VARCHAR(64), reason TEXT, end_time VARCHAR(32), active INTEGER"},
            {"MUTE_HISTORY", "player_name VARCHAR(64), player_uuid VARCHAR(64), mute_uuid VARCHAR(64), muted_by VARCHAR(64), "
                    + "mute_time VARCHAR(32), mute_reason TEXT, mute_duration VARCHAR(32)"},
            {"KICKS", "player_name VARCHAR(64), player_uuid VARCHAR(64), kick_id VARCHAR(64), kicked_by VARCHAR(64), "
                    + "kick_reason TEXT, kick_time VARCHAR(32)"},
            {"WARNINGS", "player_name VARCHAR(64), player_uuid VARCHAR(64), warning_id VARCHAR(64), warned_by VARCHAR(64), "
                    + "warning TEXT, warning_time VARCHAR(32)"}
    };

    // SQLite won't drop or alter a table that an open statement still reads, so connect again first
    private Connection newConnection() {
        // A WarningManager keeps the connection it read in its constructor, so one built before
        // this call does not see what databaseInit leaves in obsaro_2.dbConnection.
        new DBManager().databaseInit();
        return obsaro_2.dbConnection;
    }

    // The create query of a table, GROUPS getting one column per permission
    private String createTableQuery(String[] table) {
        StringBuilder columns = new StringBuilder(table[1]);
        // Each permission adds a column named after its lowercased toString, so a permission
        // BANGUARD gives "banguard INTEGER DEFAULT 0".
        if (table[0].equals("GROUPS")) {
            for (Permissions perm : Permissions.values())
                columns.append(String.format(", %s INTEGER DEFAULT 0", perm.toString().toLowerCase()));
        }
        // IF NOT EXISTS lets updateDB run the same query without touching tables that are already
        // there. GROUPS is quoted because MySQL treats it as a reserved word.
        return String.format("CREATE TABLE IF NOT EXISTS `%s`(%s)", table[0], columns);
    }

    // Drop every table and build them again with the default group
    public boolean initDatabase() {
        try (Statement init = newConnection().createStatement()) {
            for (String[] table : TABLES) {
                // Tables are dropped and rebuilt one at a time with no transaction. If a statement
                // fails, the tables before it are already rebuilt and the ones after it are
                // untouched.
                init.executeUpdate(String.format("DROP TABLE IF EXISTS `%s`", table[0]));
                init.executeUpdate(createTableQuery(table));
            }
            // The default group gets only its name, so every permission column starts at 0.
            init.executeUpdate("INSERT INTO `GROUPS`(group_name) VALUES('member')");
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

    // Create the missing tables and add the missing permission columns, keeping all data
    public boolean updateDB() {
        try (Statement update = newConnection().createStatement()) {
            for (String[] table : TABLES)
                update.executeUpdate(createTableQuery(table));

            // Only the metadata is read, so one row is enough. An empty table still reports all of
            // its columns.
            ResultSetMetaData groupColumns = update.executeQuery("SELECT * FROM `GROUPS` LIMIT 1").getMetaData();
            List<String> columns = new ArrayList<>();
            for (int i = 1; i <= groupColumns.getColumnCount(); i++)
                columns.add(groupColumns.getColumnName(i).toLowerCase());

            for (Permissions perm : Permissions.values()) {
                String column = perm.toString().toLowerCase();
                // Only missing permission columns are added. DEFAULT 0 gives existing groups the
                // new permission switched off. Columns with no matching permission stay in place.
                if (!columns.contains(column))
                    update.executeUpdate(String.format("ALTER TABLE `GROUPS` ADD COLUMN %s INTEGER DEFAULT 0", column));
            }
            // CREATE TABLE IF NOT EXISTS never alters an existing table. A column added to TABLES
            // outside GROUPS therefore does not reach a table that already exists.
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
}
