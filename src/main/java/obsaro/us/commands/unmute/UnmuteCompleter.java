/*
 * Supplies tab completions for unmute. For a sender holding UNMUTE, or the console, the first
 * argument completes from MuteManager's list of active mutes.
 */
package obsaro.us.commands.unmute;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.enums.Permissions;

import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class UnmuteCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("unmute")) {
            MuteManager mutes = new MuteManager();
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";

            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            // Without permission, or past the first argument, the method falls through to null.
            if (perm.hasPermission(playerUUID, Permissions.UNMUTE) || sender instanceof ConsoleCommandSender) {
                if (args.length == 1) {
                    return mutes.getActiveMutes();
                }
            }
        }
        // A null return leaves Bukkit to offer its default completion of online player names.
        return null;
    }
}
