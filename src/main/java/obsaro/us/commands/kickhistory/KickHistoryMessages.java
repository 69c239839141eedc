/*
 * Holds the error lines sent by KickHistoryCommand, each as one MessageFormatter error.
 */
package obsaro.us.commands.kickhistory;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class KickHistoryMessages {
    /**
     * The queried name is echoed back so a typo is visible.
     */
    public static void playerNoExist(CommandSender sender, String player){
        sender.sendMessage(MessageFormatter.error(String.format(
                "Player %s does not exist", player)));
    }

    public static void specifyPlayer(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("Must specify a player to query"));
    }

    public static void noPerms(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }
}
