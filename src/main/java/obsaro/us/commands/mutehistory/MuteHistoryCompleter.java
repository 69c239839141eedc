/*
 * Offers known player names as completions for the first argument of the mute history command when
 * the sender holds the mute history permission or is the console.
 */
package obsaro.us.commands.mutehistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MuteHistoryCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("mutehistory") || command.getName().equalsIgnoreCase("mh")) {

            BSPermissions perm = new BSPermissions();
            PlayerManager pManager = new PlayerManager();

            String playerUUID = "";
            if (sender instanceof Player) playerUUID = ((Player) sender).getUniqueId().toString();

            if (perm.hasPermission(playerUUID, Permissions.MUTE_HISTORY) || sender instanceof ConsoleCommandSender) {
                if (args.length == 1) {
                    return pManager.getPlayerList();
                }
            }

        }
        // null hands completion back to Bukkit's default online player name list, for later
        // arguments and for senders without permission.
        return null;
    }
}
