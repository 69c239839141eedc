/*
 * Bukkit plugin entry point for the moderation plugin. On enable it loads config.yml, validates it
 * with ConfigChecker and initialises the database. It then registers the command executors, tab
 * completers and listeners, and schedules the ban and mute expiry runners. Static fields expose
 * the plugin, logger, config and database connection to the other classes without passing them
 * around. On disable it cancels both repeating tasks and closes the shared connection if one was
 * stored.
 */
package obsaro.us;

import obsaro.us.asyncrunners.AsyncBanRunner;
import obsaro.us.asyncrunners.AsyncMuteRunner;
import obsaro.us.commands.ban.BanCommand;
import obsaro.us.commands.ban.BanCompleter;
import obsaro.us.commands.banhistory.BanHistoryCommand;
import obsaro.us.commands.banhistory.BanHistoryCompleter;
import obsaro.us.commands.obsaro.obsaRoCommand;
import obsaro.us.commands.obsaro.obsaRoCompleter;
import obsaro.us.commands.kick.KickCommand;
import obsaro.us.commands.kick.KickCompleter;
import obsaro.us.commands.kickhistory.KickHistoryCommand;
import obsaro.us.commands.kickhistory.KickHistoryCompleter;
import obsaro.us.commands.mute.MuteCommand;
import obsaro.us.commands.mute.MuteCompleter;
import obsaro.us.commands.mutehistory.MuteHistoryCommand;
import obsaro.us.commands.mutehistory.MuteHistoryCompleter;
import obsaro.us.commands.unban.UnbanCommand;
import obsaro.us.commands.unban.UnbanCompleter;
import obsaro.us.commands.unmute.UnmuteCommand;
import obsaro.us.commands.unmute.UnmuteCompleter;
import obsaro.us.commands.warning.WarningCommand;
import obsaro.us.commands.warning.WarningCompleter;
import obsaro.us.databasemanabers.DBManager;
import obsaro.us.listeners.ChatListener;
import obsaro.us.listeners.JoinListener;
import obsaro.us.listeners.PreJoinListener;
import obsaro.us.managers.ConfigChecker;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class obsaro_2 extends JavaPlugin {

    /**
     * sqlite database file
     */
    public static File sqliteDB;
    /**
     * config
     */
    private ConfigManager cm;
    /**
     * plugin instance
     */
    public static Plugin plugin;
    /**
     * logger instance
     */
    public static Logger log;
    /**
     * config instance
     */
    public static YamlConfiguration config;
    /**
     * database connection instance
     */
    public static Connection dbConnection;
    /**
     * asyncBan scheduler task id
     */
    private int asyncBanCleanup;
    /**
     * asyncMute scheduler task id
     */
    private int asyncMuteCleanup;


    /**
     * Order matters here. plugin and log are set first because configLoader logs through log,
     * config must exist before configLoader loads into it, and the database is initialised before
     * any command is registered. Both expiry runners are scheduled with no delay and a 600-tick
     * period, about 30 seconds at the normal 20 ticks per second, and their task ids are kept for
     * onDisable.
     */
    @Override
    public void onEnable() {
        plugin = this;
        log = Bukkit.getLogger();
        config = new YamlConfiguration();
        // Plugin startup logic
        configLoader();

        ConfigChecker cc = new ConfigChecker();
        // A failed check disables the plugin and returns, so no command, listener or task is
        // registered.
        if (!cc.checkConfig()) {
            log.severe(MessageFormatter.error("An error occurred when loading plugin, check logs!"));
            getServer().getPluginManager().disablePlugin(this);
            return;
        } else {
            // check database
            DBManager db = new DBManager();
            db.databaseInit();
        }
        // register commands
        registerCommands();
        registerListeners();

        // run asyncban cleanup
        asyncBanCleanup = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, AsyncBanRunner::new, 0, 600);
        // run asyncmute cleanup
        asyncMuteCleanup = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, AsyncMuteRunner::new, 0, 600);

    }

    /**
     * Loads config.yml
     */
    private void configLoader() {
        // The data folder is created only when missing, and success is logged only when mkdir
        // reports that it created the folder.
        if (!getDataFolder().exists()) {
            if (getDataFolder().mkdir()) {
                log.info(MessageFormatter.success(String.format("%s created successfully", getDataFolder())));
            }
        }
        File configFile = new File(getDataFolder() + "/config.yml");
        // saveDefaultConfig copies the bundled config.yml only when none exists, so an edited file
        // is left as it is.
        if (!configFile.exists()) {
            saveDefaultConfig();
        }
        // A load failure is logged but not rethrown, so onEnable still goes on to the
        // ConfigChecker call.
        try {
            config.load(configFile);
        } catch (IOException | InvalidConfigurationException e) {
            log.severe(MessageFormatter.error(e.getMessage()));
            e.printStackTrace();
        }
        // cm is kept for onDisable, which reads the debug flag from it.
        cm = new ConfigManager();
    }

    /**
     * Registers commands with their completer
     */
    private void registerCommands() {
        // getCommand returns null for a command missing from plugin.yml, and requireNonNull then
        // throws during enable instead of failing later.
        Objects.requireNonNull(getCommand("ban")).setExecutor(new BanCommand());
        Objects.requireNonNull(getCommand("ban")).setTabCompleter(new BanCompleter());
        Objects.requireNonNull(getCommand("unban")).setExecutor(new UnbanCommand());
        Objects.requireNonNull(getCommand("unban")).setTabCompleter(new UnbanCompleter());
        Objects.requireNonNull(getCommand("mute")).setExecutor(new MuteCommand());
        Objects.requireNonNull(getCommand("mute")).setTabCompleter(new MuteCompleter());
        Objects.requireNonNull(getCommand("kick")).setExecutor(new KickCommand());
        Objects.requireNonNull(getCommand("kick")).setTabCompleter(new KickCompleter());
        Objects.requireNonNull(getCommand("unmute")).setExecutor(new UnmuteCommand());
        Objects.requireNonNull(getCommand("unmute")).setTabCompleter(new UnmuteCompleter());
        Objects.requireNonNull(getCommand("kickhistory")).setTabCompleter(new KickHistoryCompleter());
        Objects.requireNonNull(getCommand("kickhistory")).setExecutor(new KickHistoryCommand());
        Objects.requireNonNull(getCommand("banhistory")).setExecutor(new BanHistoryCommand());
        Objects.requireNonNull(getCommand("banhistory")).setTabCompleter(new BanHistoryCompleter());
        Objects.requireNonNull(getCommand("mutehistory")).setExecutor(new MuteHistoryCommand());
        Objects.requireNonNull(getCommand("mutehistory")).setTabCompleter(new MuteHistoryCompleter());
        Objects.requireNonNull(getCommand("warning")).setExecutor(new WarningCommand());
        Objects.requireNonNull(getCommand("warning")).setTabCompleter(new WarningCompleter());
        Objects.requireNonNull(getCommand("obsaro")).setExecutor(new obsaRoCommand());
        Objects.requireNonNull(getCommand("obsaro")).setTabCompleter(new obsaRoCompleter());

    }

    /**
     * Registers event listeners
     */
    private void registerListeners() {
        // Listeners are registered against this plugin, so Bukkit unregisters them when it is
        // disabled.
        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        getServer().getPluginManager().registerEvents(new PreJoinListener(), this);
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
    }

    /**
     * @return plugin instance
     */
    public static Plugin getInstance() {
        // Returns the instance stored at the start of onEnable; before that it is null.
        return plugin;
    }

    @Override
    public void onDisable() {
        // The repeating tasks are cancelled before the connection is closed, so no further cleanup
        // run starts after the close.
        getServer().getScheduler().cancelTask(asyncBanCleanup);
        getServer().getScheduler().cancelTask(asyncMuteCleanup);
        // The null check skips closing when no connection was stored.
        if (dbConnection != null) {
            try {
                dbConnection.close();
            } catch (SQLException e) {
                log.severe(MessageFormatter.error(e.getMessage()));
                // Only the message is logged unless debug mode is on.
                if (cm.getDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
