/*
 * Fixed feedback texts for the warning command, each formatted by MessageFormatter as an error or
 * success and sent only to the sender passed in.
 */
package obsaro.us.commands.warning;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class WarningMessages {

    public static void specifyAction(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a warning action"));
    }

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to list warnings"));
    }

    public static void specifyWarnPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to give a warning to"));
    }

    public static void specifyWarning(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a warning"));
    }

    public static void playerOffline(CommandSender sender) {
        // Uses the success style because the warning is already stored when this is sent, so it
        // reports only that the live alert could not be delivered.
        sender.sendMessage(MessageFormatter.success("Player not online, warning added to history"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }
}
