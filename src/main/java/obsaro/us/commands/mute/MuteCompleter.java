/*
 * Supplies tab completions for the mute command to senders allowed to mute: known player names for
 * the first argument and duration templates for the second.
 */
package obsaro.us.commands.mute;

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

public class MuteCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        // Each template is a count of one with a unit letter muteHandler accepts, plus permanent,
        // which MuteCommand turns into 520w.
        List<String> muteTimesTemplates = new ArrayList<>();
        muteTimesTemplates.add("1m");
        muteTimesTemplates.add("1h");
        muteTimesTemplates.add("1d");
        muteTimesTemplates.add("1w");
        muteTimesTemplates.add("permanent");

        if (command.getName().equalsIgnoreCase("mute")) {

            PlayerManager playman = new PlayerManager();
            BSPermissions perm = new BSPermissions();

            String playerUUID = "";
            if (sender instanceof Player) playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();

            if (perm.hasPermission(playerUUID, Permissions.MUTE) || sender instanceof ConsoleCommandSender) {

                if (args.length == 1) return playman.getPlayerList();
                else if (args.length == 2) return muteTimesTemplates;

            }

        }

        // Returning null lets Bukkit fall back to its default completion of online player names,
        // which also happens for the reason words and for senders without permission.
        return null;

    }
}
