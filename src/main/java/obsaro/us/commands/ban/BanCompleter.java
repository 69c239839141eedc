/*
 * Supplies tab completions for the ban command to players holding the BAN permission and to the
 * console. It offers player names for the first argument and duration templates for the second.
 */
package obsaro.us.commands.ban;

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

public class BanCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias,
                                      String[] args) {
        List<String> banTimesTemplates = new ArrayList<>();
        banTimesTemplates.add("1m");
        banTimesTemplates.add("1h");
        banTimesTemplates.add("1d");
        banTimesTemplates.add("1w");
        // BanCommand rewrites permanent to 520w before parsing, so this template never reaches the
        // numeric parser.
        banTimesTemplates.add("permanent");

        if (command.getName().equalsIgnoreCase("ban")) {
            PlayerManager playman = new PlayerManager();
            BSPermissions perm = new BSPermissions();
            // get player UUID if player, else set to empty string
            String playerUUID = "";
            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }
            if (perm.hasPermission(playerUUID, Permissions.BAN) || sender instanceof ConsoleCommandSender) {
                // args.length counts the argument being typed, so length 1 is the target and
                // length 2 is the duration. The reason gets no suggestions from here.
                if (args.length == 1) {
                    return playman.getPlayerList();
                } else if (args.length == 2) {
                    return banTimesTemplates;
                }
            }
        }
        // Null hands the choice back to Bukkit's default suggestions, which covers other commands,
        // senders without permission and any argument past the second.
        return null;
    }
}
