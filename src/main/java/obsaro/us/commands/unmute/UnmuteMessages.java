/*
 * Fixed feedback texts for the unmute command, each formatted by MessageFormatter and sent only to
 * the sender passed in.
 */
package obsaro.us.commands.unmute;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class UnmuteMessages {

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to unmute"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }

    public static void notMuted(CommandSender sender, String player) {
        // The name appears exactly as the sender typed it.
        sender.sendMessage(MessageFormatter.info("&e"+player+" &4is not muted"));
    }
}
