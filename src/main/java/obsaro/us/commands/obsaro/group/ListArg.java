/*
 * Handles group list by printing a header and then every name from GroupManager.getGroupList on
 * its own indented line.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class ListArg {
    public static void list(CommandSender sender) {
        GroupManager groups = new GroupManager();

        sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
        sender.sendMessage(MessageFormatter.colorize("&c  Groups:"));
        // An empty list leaves only the header.
        groups.getGroupList().forEach(group -> sender.sendMessage(MessageFormatter.colorize("    &f" + group)));
    }
}
