// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** The base of a plug-in's main class, set up by the plugin manager from the plug-in's plugin.yml. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private boolean enabled;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public final void init(Server server, Map<?, ?> description, File pluginsFolder) {
        this.server = server;
        this.name = String.valueOf(description.get("name"));
        this.dataFolder = new File(pluginsFolder, name);
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            ((Map<?, ?>) declared).forEach((command, settings) -> {
                Map<?, ?> options = settings instanceof Map ? (Map<?, ?>) settings : Map.of();
                Object aliases = options.get("aliases");
                commands.put(String.valueOf(command), new PluginCommand(String.valueOf(command),
                        aliases instanceof List ? ((List<?>) aliases).stream().map(String::valueOf).toList()
                                : aliases == null ? List.of() : List.of(String.valueOf(aliases)),
                        options.get("usage") == null ? "" : String.valueOf(options.get("usage")), this));
            });
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Server getServer() {
        return server;
    }

    /** The command of that name that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public final Map<String, PluginCommand> getCommands() {
        return commands;
    }

    /** Copies config.yml out of the plug-in's jar into its data folder, unless one is there. */
    public void saveDefaultConfig() {
        File target = new File(dataFolder, "config.yml");
        if (target.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IOException("config.yml is not in the jar of " + name);
            }
            dataFolder.mkdirs();
            Files.copy(in, target.toPath());
        } catch (IOException e) {
            server.getLogger().severe("Could not save config.yml of " + name + ": " + e.getMessage());
        }
    }
}
