/*
 * Fixed feedback texts for the unban command, each wrapped in MessageFormatter's error or info
 * style and sent only to the given sender.
 */
package obsaro.us.commands.unban;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class UnbanMessages {

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to unban"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }

    public static void notBanned(CommandSender sender, String player) {
        // The player name appears exactly as the sender typed it.
        sender.sendMessage(MessageFormatter.info("&e"+player+" &4is not banned"));
    }
}
