/*
 * Validates the loaded configuration before use, logging the first problem found as a severe entry
 * and returning false at that point. It reads values through one ConfigManager built with the
 * checker, checking the database type first, then the fields that type needs, and finally the
 * debug flag. A caller gets true only when every check passes.
 */
package obsaro.us.managers;

import obsaro.us.obsaro_2;
import obsaro.us.util.MessageFormatter;

import java.util.logging.Logger;

public class ConfigChecker {
    /**
     * Built at construction, so a missing database section makes ConfigManager's requireNonNull
     * throw here, before checkConfig runs.
     */
    private final ConfigManager cm = new ConfigManager();
    private final Logger log = obsaro_2.log;

    public boolean checkConfig() {

        // Checking Database type ===================================================================================//
        try {
            // When the value is null, isEmpty throws NullPointerException before the null test is
            // reached, so the catch below is what handles a missing key.
            if (cm.getDbType().isEmpty() || cm.getDbType() == null) {
                log.severe(MessageFormatter.error("Database type invalid, must be mysql or sqlite!"));
                return false;
            }
        } catch (NullPointerException e) {
            log.severe(MessageFormatter.error("Database type invalid, must be mysql or sqlite!"));
            return false;
        }

        // Case is ignored, so "MySQL" or "SQLITE" pass, while any other value such as "postgres"
        // fails.
        if (!cm.getDbType().equalsIgnoreCase("mysql") && !cm.getDbType().equalsIgnoreCase("sqlite")) {
            log.severe(MessageFormatter.error("Database type invalid, must be mysql or sqlite!"));
            return false;
        }

        // Checking if user has put in mysql values ==================================================================//
        if (cm.getDbType().equalsIgnoreCase("mysql")) {
            try {
                if (cm.getDbUser().isEmpty() || cm.getDbUser() == null) {
                    log.severe(MessageFormatter.error("No database user given, must specify a database user!"));
                    return false;
                }
            } catch (NullPointerException e) {
                log.severe(MessageFormatter.error("No database user given, must specify a database user!"));
                return false;
            }

            try {
                if (cm.getDbPass().isEmpty() || cm.getDbPass() == null) {
                    log.severe(MessageFormatter.error("No database password given, must specify a database password!"));
                    return false;
                }
            } catch (NullPointerException e) {
                log.severe(MessageFormatter.error("No database password given, must specify a database password!"));
                return false;
            }

            try {
                if (cm.getDbHost().isEmpty() || cm.getDbHost() == null) {
                    log.severe(MessageFormatter.error("No database host given, must specify a database host!"));
                    return false;
                }
            } catch (NullPointerException e) {
                log.severe(MessageFormatter.error("No database host given, must specify a database host!"));
                return false;
            }

            try {
                if (cm.getDbDatabase().isEmpty() || cm.getDbDatabase() == null) {
                    log.severe(MessageFormatter.error("No database name given, must specify a database name!"));
                    return false;
                }
            } catch (NullPointerException e) {
                log.severe(MessageFormatter.error("No database name given, must specify a database name!"));
                return false;
            }
        }

        // Checking if user has put in sqlite values
        try {
            if (cm.getDbType().equalsIgnoreCase("sqlite")) {
                if (cm.getDbFile().isEmpty() || cm.getDbFile() == null) {
                    log.severe(MessageFormatter.error("No SQLite database name given, must specify a dbfile!"));
                    return false;
                } else {
                    // Only the suffix is checked, so "data.db" passes while "data.sqlite" or
                    // "data" fails.
                    if (!cm.getDbFile().endsWith(".db")) {
                        log.severe(MessageFormatter.error("SQLite database file must end with .db!"));
                        return false;
                    }
                }
            }
        } catch (NullPointerException e) {
            log.severe(MessageFormatter.error("No SQLite database name given, must specify a dbfile!"));
            return false;
        }


        // Checking valid debug value
        String debugValue = String.valueOf(obsaro_2.config.getString("debug"));
        // String.valueOf turns a missing key into the text "null", which then fails this test like
        // any other value that is not true or false in some letter case.
        if (!debugValue.equalsIgnoreCase("true") && !debugValue.equalsIgnoreCase("false")) {
            log.severe(MessageFormatter.error("Invalid debug setting, must be true or false!"));
            return false;
        }

        // Reached only when all checks pass; for sqlite the MySQL fields are ignored, and for
        // mysql the dbfile is ignored.
        return true;
    }
}
