/*
 * Handles group members: for an existing group it prints each member from GroupManager.getMembers,
 * or an error when the group has none.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class MembersArg {
    public static void members(CommandSender sender, String[] args) {
        GroupManager groups = new GroupManager();

        if (args.length >= 3) {
            if (groups.groupExists(args[2])) {

                // getMembers is called once for the emptiness test and again to print, so the
                // lookup runs twice.
                if (groups.getMembers(args[2]).size() > 0) {
                    sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                    sender.sendMessage(MessageFormatter.colorize("&c  Members:"));
                    groups.getMembers(args[2]).forEach((member) -> sender.sendMessage(MessageFormatter.colorize("    &f" + member)));
                } else {
                    // no members
                    sender.sendMessage(MessageFormatter.error(String.format("Group %s has no members", args[2])));
                }
            } else {
                sender.sendMessage(MessageFormatter.error(String.format("Group %s does not exist", args[2])));
            }
        } else if (args.length == 2) {
            sender.sendMessage(MessageFormatter.error("Must specify a group to view"));
        }
    }
}
