/*
 * Handles the warning command and its warn alias, with two actions chosen by the first argument.
 * list turns a player name into a UUID and prints every warning WarningManager returns for it, one
 * block per entry. give stores a warning against the typed name and, if that player is online,
 * alerts them with a sound and a message. Both actions need the WARNING permission or the console,
 * and the error texts come from WarningMessages.
 */
package obsaro.us.commands.warning;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.databasemanabers.WarningManager;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class WarningCommand implements CommandExecutor {

    /***************************************
     * onCommand
     *
     * Checks for the warning command to be used and run the function
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if ((command.getName().equalsIgnoreCase("warning")) || (command.getName().equalsIgnoreCase("warn"))) {
            BSPermissions perm = new BSPermissions();
            WarningManager warn = new WarningManager();
            String playerUUID = "";

            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            if (perm.hasPermission(playerUUID, Permissions.WARNING) || sender instanceof ConsoleCommandSender) {
                // With no arguments no action can be chosen, and an unrecognised first word gets
                // no reply at all.
                if (args.length == 0) {
                    WarningMessages.specifyAction(sender);
                } else if (args[0].equalsIgnoreCase("list")) {
                    if (args.length == 1) {
                        WarningMessages.specifyPlayer(sender);
                    } else if (args.length == 2) {
                        PlayerManager pm = new PlayerManager();
                        String targetUUID = pm.getPlayerUUID(args[1]);
                        sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                        sender.sendMessage(MessageFormatter.colorize(String.format("&c  Warnings for %s:", args[1])));

                        // Each entry is a list of six strings read by position: name, UUID,
                        // warning ID, issuer, message and time. The time is printed before the
                        // message.
                        warn.getWarnings(targetUUID).forEach(entry -> {
                            String name = entry.get(0);
                            String uuid = entry.get(1);
                            String warnID = entry.get(2);
                            String warnBy = entry.get(3);
                            String warnMsg = entry.get(4);
                            String time = entry.get(5);

                            sender.sendMessage(MessageFormatter.colorize("    &cName: &f"+name));
                            sender.sendMessage(MessageFormatter.colorize("    &cUUID: &f"+uuid));
                            sender.sendMessage(MessageFormatter.colorize("    &cWarning ID: &f"+warnID));
                            sender.sendMessage(MessageFormatter.colorize("    &cWarned By: &f"+warnBy));
                            sender.sendMessage(MessageFormatter.colorize("    &cTime: &f"+time));
                            sender.sendMessage(MessageFormatter.colorize("    &cWarning: &f"+warnMsg));
                            sender.sendMessage(MessageFormatter.colorize("&c--------------------"));
                        });
                    }
                } else if (args[0].equalsIgnoreCase("give")) {
                    if (args.length == 1) {
                        WarningMessages.specifyWarnPlayer(sender);
                    } else if (args.length == 2) {
                        WarningMessages.specifyWarning(sender);
                    } else {
                        // Everything after the player name forms the warning text. For give Steve
                        // stop griefing now, args has five elements, copyOfRange(args, 2, 5) keeps
                        // stop, griefing and now, and the join gives stop griefing now.
                        String[] reasonArray = Arrays.copyOfRange(args, 2, args.length);
                        String warning = String.join(" ", reasonArray);
                        // The warning is stored under the name as typed, with the sender's name as
                        // issuer, before the online check, so it is kept whether or not the target
                        // is connected.
                        warn.addWarning(args[1], sender.getName(), warning);

                        // getPlayerExact needs the full name, ignoring case, and returns null when
                        // no such player is online.
                        Player target = Bukkit.getServer().getPlayerExact(args[1]);

                        if (target != null && target.isOnline()) {
                            target.playSound(target.getLocation(), Sound.BLOCK_ANVIL_LAND, 1.0f, 1.0f);
                            target.sendMessage(MessageFormatter.error("You have received a warning: &e"+warning));
                            sender.sendMessage(MessageFormatter.success("Player has been warned"));
                        } else {
                            // An offline target still has the warning recorded, and only the alert
                            // and its confirmation are skipped.
                            WarningMessages.playerOffline(sender);
                        }
                    }
                }
            } else {
                WarningMessages.noPerms(sender);
            }
        }
        return true;
    }
}
