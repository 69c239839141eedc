/*
 * Offers tab completions for the unban command under the same rule as the executor. A player with
 * UNBAN, or the console, gets BanManager's list of active bans for the first argument.
 */
package obsaro.us.commands.unban;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.BanManager;
import obsaro.us.enums.Permissions;

import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class UnbanCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("unban")) {
            BanManager bans = new BanManager();
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";

            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            // Senders without permission, and any argument after the first, fall through to null.
            if (perm.hasPermission(playerUUID, Permissions.UNBAN) || sender instanceof ConsoleCommandSender) {
                if (args.length == 1) {
                    return bans.getActiveBans();
                }
            }
        }
        // Bukkit treats a null result as a request for its default completion, the names of online
        // players.
        return null;
    }
}
