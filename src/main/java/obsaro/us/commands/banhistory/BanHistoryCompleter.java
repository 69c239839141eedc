/*
 * Supplies tab completions for banhistory and bh: once the sender passes the same
 * BAN_HISTORY-or-console check as the command, the first argument completes to PlayerManager's
 * player list.
 */
package obsaro.us.commands.banhistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BanHistoryCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {

        if (command.getName().equalsIgnoreCase("banhistory") || command.getName().equalsIgnoreCase("bh")) {
            BSPermissions perm = new BSPermissions();
            PlayerManager pManager = new PlayerManager();

            // get player uuid
            String playerUUID = "";
            if (sender instanceof Player) {
                playerUUID = ((Player) sender).getUniqueId().toString();
            }

            // check permissions
            if (perm.hasPermission(playerUUID, Permissions.BAN_HISTORY) || sender instanceof ConsoleCommandSender) {
                // Only the first argument gets suggestions, matching the single player name the
                // command reads.
                if (args.length == 1) return pManager.getPlayerList();
            }
        }

        // For later arguments, other commands or refused senders, null lets Bukkit fall back to
        // its default completion.
        return null;
    }
}
