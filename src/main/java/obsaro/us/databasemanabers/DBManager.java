package obsaro.us.databasemanabers;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.io.File;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

/*
Creates and initializes the database if needed
 */

public class DBManager {
    private final ConfigManager cm = new ConfigManager();
    private final Logger log = obsaro_2.log;

    public boolean databaseInit() {
        // The type is matched ignoring case, so "SQLite" and "MYSQL" are both accepted. Any other
        // value falls through to false.
        if (cm.getDbType().equalsIgnoreCase("sqlite")) {
            // Get the database file from the plugin data folder and create it if it doesn't already exist
            obsaro_2.sqliteDB = new File(obsaro_2.getInstance().getDataFolder() + "//" + cm.getDbFile());

            // Create a new database file
            try {
                // A failed file creation is only logged; the connection attempt below still runs.
                if (!obsaro_2.sqliteDB.exists()) {
                    if (obsaro_2.sqliteDB.createNewFile()) {
                        // Success Message
                        log.info(MessageFormatter.success(String.format("%s created successfully", obsaro_2.sqliteDB.getName())));
                    }
                }
            } catch (IOException e) {
                log.severe(MessageFormatter.error(e.getMessage()));
                // Print the stack trace if debug is true
                if (cm.getDebug()) {
                    e.printStackTrace();
                }
            }
            // Connect to database and on error return error message
            try {
                // Close the connection this one replaces, or its open statements keep the file locked
                if (obsaro_2.dbConnection != null) obsaro_2.dbConnection.close();
                // Builds the same data-folder path as the File above, so the JDBC URL points at
                // the file just checked.
                obsaro_2.dbConnection = DriverManager.getConnection(String.format("jdbc:sqlite:%s", obsaro_2.getInstance().getDataFolder() + "//" + cm.getDbFile()));
                // Success Message
                log.info(MessageFormatter.success("Successfully connected to the database"));
                return true;
            } catch (SQLException e) {
                log.severe(MessageFormatter.error(e.getMessage()));
                // Print the stack trace if debug is true
                if (cm.getDebug()) {
                    e.printStackTrace();
                }
                // If closing the previous connection throws, this branch is reached and
                // dbConnection is not replaced.
                return false;
            }
        }
        else if (cm.getDbType().equalsIgnoreCase("mysql")) {
            try {
                // Close the connection this one replaces, or it stays open on the server
                if (obsaro_2.dbConnection != null) obsaro_2.dbConnection.close();
                // Host, port and database come from config; user and password are passed
                // separately rather than in the URL.
                obsaro_2.dbConnection = DriverManager.getConnection(String.format("jdbc:mysql://%s:%d/%s", cm.getDbHost(), cm.getDbPort(), cm.getDbDatabase()), cm.getDbUser(), cm.getDbPass());
                // Success Message
                log.info(MessageFormatter.success("Successfully connected to the database"));
                return true;
            } catch (SQLException e) {
                log.severe(MessageFormatter.error("Failed to connect to MySQL Database"));
                // Print the stack trace if debug is true
                if (cm.getDebug()) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        // Unknown database type: no connection is made.
        return false;
    }
}
