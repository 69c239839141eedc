// Stand-in for the Bukkit server: only what ObsaRo and this stand-in call, written from those callers.
// Its main class is the host: it loads the jars in ./plugins, then reads console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler;
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** A player who is online: what is sent to him is printed marked with his name. */
    private class OnlinePlayer implements Player {
        private final String name;
        private final UUID id;
        private boolean online = true;

        OnlinePlayer(String name, UUID id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public void sendMessage(String message) {
            for (String line : ChatColor.stripColor(message).split("\n")) {
                if (!line.isBlank()) {
                    print("[" + name + "] " + line);
                }
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Player getPlayer() {
            return this;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public void kickPlayer(String message) {
            sendMessage(message);
            leave("was kicked from the game");
        }

        /**
         * No quit event is called here, unlike Bukkit, which fires PlayerQuitEvent when a player
         * leaves.
         */
        void leave(String how) {
            online = false;
            players.remove(name.toLowerCase());
            print(name + " " + how);
        }

        @Override
        public Location getLocation() {
            return new Location();
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            print("[" + name + "] (sound " + sound + ")");
        }
    }

    public Server(PrintStream out, long tickMillis) {
        this.out = out;
        this.scheduler = new BukkitScheduler(mainThread, logger, tickMillis);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                print(("[" + record.getLevel() + "] " + ChatColor.stripColor(record.getMessage()) + "\n" + trace).strip());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out, 50);
        File folder = new File("plugins");
        folder.mkdirs();
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) {
            server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
        }
        server.print("Done: type a console command, join NAME, quit NAME, chat NAME text, as NAME command, tab [as NAME] command, or stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("stop")) {
            if (!line.isBlank()) {
                server.handle(line);
            }
        }
        server.stop();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    private synchronized void print(String text) {
        out.println(text);
        out.flush();
    }

    /** Runs work on the server's thread and waits for it; what throws is logged and the server goes on. */
    private void onMainThread(Runnable work) {
        try {
            mainThread.submit(() -> {
                try {
                    work.run();
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Error on the server thread", t);
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads the plug-in whose plugin.yml this class loader sees, with pluginsFolder/NAME as its data folder, and enables it. */
    public void load(ClassLoader loader, File pluginsFolder) {
        onMainThread(() -> {
            try {
                pluginManager.enablePlugin(pluginManager.loadPlugin(loader, pluginsFolder));
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Could not load a plug-in from " + pluginsFolder, e);
            }
        });
    }

    /** Disables every plug-in and stops the server's thread. */
    public void stop() {
        onMainThread(() -> pluginManager.getPlugins().forEach(pluginManager::disablePlugin));
        mainThread.shutdownNow();
    }

    /** One console line: join, quit, chat, as, tab, or else a console command. */
    public void handle(String line) {
        onMainThread(() -> {
            String[] words = line.strip().split("\\s+", 3);
            String rest = words.length > 2 ? words[2] : "";
            if (words[0].equals("join") && words.length == 2) {
                join(words[1]);
            } else if (words[0].equals("quit") && words.length == 2) {
                online(words[1], player -> ((OnlinePlayer) player).leave("left the game"));
            } else if (words[0].equals("chat") && words.length == 3) {
                online(words[1], player -> {
                    // The event runs on the server's thread and has no message to read or change,
                    // unlike Bukkit's, which has getMessage and setMessage.
                    AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
                    pluginManager.callEvent(chat);
                    if (!chat.isCancelled()) {
                        print("<" + player.getName() + "> " + rest);
                    }
                });
            } else if (words[0].equals("as") && words.length == 3) {
                online(words[1], player -> dispatch(player, rest));
            } else if (words[0].equals("tab") && words.length > 1) {
                String command = line.stripLeading().substring(4);
                String[] asPlayer = command.split(" ", 3);
                if (asPlayer[0].equals("as") && asPlayer.length == 3) {
                    online(asPlayer[1], player -> tab(player, asPlayer[2]));
                } else {
                    tab(console, command);
                }
            } else {
                dispatch(console, line.strip());
            }
        });
    }

    private void online(String name, Consumer<Player> action) {
        Player player = getPlayerExact(name);
        if (player == null) {
            print(name + " is not online");
        } else {
            action.accept(player);
        }
    }

    /** A player connects with the offline-mode UUID of his name: the login event first, then the join event. */
    private void join(String name) {
        if (getPlayerExact(name) != null) {
            print(name + " is already online");
            return;
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(id);
        // Called on the server's thread, where Bukkit calls this event on a thread of its own
        // before the player joins.
        pluginManager.callEvent(login);
        OnlinePlayer player = new OnlinePlayer(name, id);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            player.sendMessage(login.getKickMessage());
            print(name + " could not join the game");
            return;
        }
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private PluginCommand command(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            for (PluginCommand command : plugin.getCommands().values()) {
                // Commands of a disabled plug-in are not found, so the sender gets the
                // unknown-command line, where Bukkit finds them and refuses to run them.
                if (plugin.isEnabled() && (command.getName().equalsIgnoreCase(label)
                        || command.getAliases().stream().anyMatch(label::equalsIgnoreCase))) {
                    return command;
                }
            }
        }
        return null;
    }

    /** Runs a command as the sender typed it; when its executor returns false the sender gets the usage line. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = command(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // An executor never set is null and the call throws, which is logged below; Bukkit
            // makes the owning plug-in the executor by default.
            if (!command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", parts[0]));
            }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin "
                    + command.getPlugin().getName(), t);
        }
    }

    /** Tells the sender what the command's tab completer offers for the last argument. */
    private void tab(CommandSender sender, String commandLine) {
        String[] parts = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = command(parts[0]);
        // Without a completer nothing is offered; Bukkit falls back to an executor that completes,
        // else to online players' names.
        List<String> offered = command == null || command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        sender.sendMessage("Tab: " + (offered == null ? "" : String.join(" ", offered)));
    }
}
