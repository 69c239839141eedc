/*
 * Handles group rename: with exactly four arguments it renames args[2] to args[3] through
 * GroupManager.renameGroup once the old name is confirmed to exist.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class RenameArg {
    public static void rename(CommandSender sender, String[] args) {
        GroupManager groups = new GroupManager();

        if (args.length == 4) {
            if (groups.groupExists(args[2])) {
                // Only the old name is checked; the new one goes to renameGroup as typed, and a
                // false return sends no reply.
                if (groups.renameGroup(args[2], args[3])) {
                    sender.sendMessage(MessageFormatter.success(String.format("Group %s renamed successfully", args[2])));
                }
            } else {
                sender.sendMessage(MessageFormatter.error(String.format("Group %s does not exist", args[2])));
            }
        } else if (args.length == 3) {
            sender.sendMessage(MessageFormatter.error("Must specify a new name for the group"));
        } else if (args.length == 2) {
            sender.sendMessage(MessageFormatter.error("Must specify a group to rename"));
        }
    }
}
