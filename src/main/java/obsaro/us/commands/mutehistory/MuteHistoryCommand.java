/*
 * Prints the stored mute history of a named player for senders holding the mute history permission
 * or using the console. The name is first checked with playerExistsByName, then turned into a UUID
 * for MuteManager.getMuteHistory. Each returned entry is printed as a block of labelled lines
 * under one header. Only the first argument is read, and any further arguments are ignored.
 */
package obsaro.us.commands.mutehistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class MuteHistoryCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("mutehistory") || command.getName().equalsIgnoreCase("mh")) {
            BSPermissions perm = new BSPermissions();
            PlayerManager pManager = new PlayerManager();
            MuteManager mutes = new MuteManager();

            // Empty for the console, which passes through the instanceof check instead.
            String playerUUID = "";
            if (sender instanceof Player) playerUUID = ((Player) sender).getUniqueId().toString();

            if (perm.hasPermission(playerUUID, Permissions.MUTE_HISTORY) || sender instanceof ConsoleCommandSender) {
                if (args.length > 0) {

                    if (pManager.playerExistsByName(args[0])) {

                        sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                        sender.sendMessage(MessageFormatter.colorize(String.format("&c  Mutes for %s:", args[0])));

                        // Each entry is read as a list of strings by position, 0 to 6: name,
                        // player UUID, mute ID, muter, time, reason and duration. A list shorter
                        // than seven throws IndexOutOfBoundsException. An empty history prints
                        // only the header.
                        mutes.getMuteHistory(pManager.getPlayerUUID(args[0])).forEach(muteEntry -> {
                            String name = muteEntry.get(0);
                            String pUUID = muteEntry.get(1);
                            String mUUID = muteEntry.get(2);
                            String muteBy = muteEntry.get(3);
                            String muteTime = muteEntry.get(4);
                            String reason = muteEntry.get(5);
                            String duration = muteEntry.get(6);

                            sender.sendMessage(MessageFormatter.colorize("    &cName: &f" + name));
                            sender.sendMessage(MessageFormatter.colorize("    &cUUID: &f" + pUUID));
                            sender.sendMessage(MessageFormatter.colorize("    &cMute ID: &f" + mUUID));
                            sender.sendMessage(MessageFormatter.colorize("    &cMuted By: &f" + muteBy));
                            sender.sendMessage(MessageFormatter.colorize("    &cTime: &f" + muteTime));
                            sender.sendMessage(MessageFormatter.colorize("    &cReason: &f" + reason));
                            sender.sendMessage(MessageFormatter.colorize("    &cDuration: &f" + duration));
                            sender.sendMessage(MessageFormatter.colorize("&c--------------------"));
                        });

                    } else MuteHistoryMessages.playerNotExist(sender, args[0]);

                } else MuteHistoryMessages.specifyPlayer(sender);
            } else MuteHistoryMessages.noPerms(sender);
        }
        // Always returning true keeps Bukkit from echoing the command's usage text, since every
        // failure is already reported by a message.
        return true;
    }
}
