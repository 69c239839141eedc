/*
 * Snapshots the database settings and debug flag from the plugin's loaded YAML config at
 * construction, so an existing instance does not see later config changes; a missing database
 * section throws NullPointerException.
 */
package obsaro.us.managers;

import obsaro.us.obsaro_2;

import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private final String dbType;
    private final String dbFile;
    private final String dbUser;
    private final String dbPass;
    private final String dbHost;
    private final int dbPort;
    private final String dbDatabase;
    private final boolean debug;

    public ConfigManager() {
        YamlConfiguration config = obsaro_2.config;
        ConfigurationSection databaseInfo = config.getConfigurationSection("database");

        dbType = Objects.requireNonNull(databaseInfo).getString("type");
        dbFile = databaseInfo.getString("dbfile");
        dbUser = databaseInfo.getString("user");
        dbPass = databaseInfo.getString("password");
        dbHost = databaseInfo.getString("host");
        // getInt returns 0 when the port key is missing or not a number, rather than failing.
        dbPort = databaseInfo.getInt("port");
        dbDatabase = databaseInfo.getString("database");

        // Read from the top level, not the database section; getBoolean returns false when the key
        // is absent.
        debug = config.getBoolean("debug");
    }

    public String getDbType() {
        return dbType;
    }

    public String getDbFile() {
        return dbFile;
    }

    public String getDbUser() {
        return dbUser;
    }

    public String getDbPass() {
        return dbPass;
    }

    public String getDbHost() {
        return dbHost;
    }

    public int getDbPort() {
        return dbPort;
    }

    public String getDbDatabase() {
        return dbDatabase;
    }

    public boolean getDebug() {
        return debug;
    }
}
