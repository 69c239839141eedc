/*
 * Offers tab completion for kickhistory and kh. For senders with KICK_HISTORY, or the console, the
 * first argument suggests the stored player list, so names of players who are not online can be
 * completed too.
 */
package obsaro.us.commands.kickhistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class KickHistoryCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {
        if (command.getName().equalsIgnoreCase("kickhistory") || command.getName().equalsIgnoreCase("kh")){
            BSPermissions perm = new BSPermissions();
            PlayerManager playman = new PlayerManager();
            String playerUUID = "";

            if (sender instanceof Player){
                playerUUID = ((Player) sender).getUniqueId().toString();
            }

            // Uses the same permission as KickHistoryCommand, so the suggestions match what the
            // sender may actually query.
            if (perm.hasPermission(playerUUID, Permissions.KICK_HISTORY) || sender instanceof ConsoleCommandSender){
                if (args.length == 1){
                    return playman.getPlayerList();
                }
            }
        }
        // Returning null leaves completion of other arguments, and of unpermitted senders, to
        // Bukkit's default behaviour.
        return null;
    }

}
