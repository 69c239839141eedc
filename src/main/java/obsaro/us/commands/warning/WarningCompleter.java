/*
 * Suggests arguments for the warning and warn commands: first the two action words, then known
 * player names from PlayerManager once list or give has been chosen. Suggestions are given only to
 * senders with the WARNING permission or to the console.
 */
package obsaro.us.commands.warning;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarningCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The action list is rebuilt on every call and returned without filtering by what has been
        // typed.
        List<String> warnArgs = new ArrayList<String>() {{add("list"); add("give");}};

        if ((command.getName().equalsIgnoreCase("warning")) || (command.getName().equalsIgnoreCase("warn"))) {
            PlayerManager pm = new PlayerManager();
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";

            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            if (perm.hasPermission(playerUUID, Permissions.WARNING) || sender instanceof ConsoleCommandSender) {
                if (args.length == 1) {
                    return warnArgs;
                } else if (args[0].equalsIgnoreCase("list")) {
                    return pm.getPlayerList();
                } else if (args[0].equalsIgnoreCase("give")) {
                    return pm.getPlayerList();
                }
            }
        }
        // Any other first word, or a sender without permission, gets null, which Bukkit answers
        // with online player names.
        return null;
    }
}
