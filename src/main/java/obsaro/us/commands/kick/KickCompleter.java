/*
 * Supplies tab completion for the kick command: only for the first argument, and only for senders
 * allowed to kick, it suggests the player list held by PlayerManager.
 */
package obsaro.us.commands.kick;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class KickCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        if (command.getName().equalsIgnoreCase("kick")){

            PlayerManager playman = new PlayerManager();
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";
            if (commandSender instanceof Player){
                playerUUID = Objects.requireNonNull(((Player) commandSender).getPlayer()).getUniqueId().toString();
            }

            // Mirrors the permission test in KickCommand, so players without KICK get no
            // suggestions from the stored player list.
            if (perm.hasPermission(playerUUID, Permissions.KICK) || commandSender instanceof ConsoleCommandSender){
                if (strings.length == 1){
                    return playman.getPlayerList();
                }
            }
        }
        // Null lets Bukkit fall back to its default completion, which suggests online player
        // names.
        return null;
    }
}
