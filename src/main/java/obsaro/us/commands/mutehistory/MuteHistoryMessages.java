/*
 * Holds the error lines the mute history command sends for an unknown player, a missing player
 * argument and a missing permission, each styled through MessageFormatter.error.
 */
package obsaro.us.commands.mutehistory;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class MuteHistoryMessages {

    public static void playerNotExist(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.error(String.format("Player %s does not exist", target)));
    }

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to query"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }
}
