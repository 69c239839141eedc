/*
 * Handles group delete in two steps: without a trailing confirm it only shows how to confirm, and
 * with confirm it refuses groups that still have members before calling GroupManager.deleteGroup.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class DeleteArg {
    public static void delete(CommandSender sender, String[] args) {
        GroupManager groups = new GroupManager();

        // The length test comes first, so args[3] is read only when present; "group delete staff"
        // has three arguments and gets the prompt.
        if (args.length > 3 && args[3].equalsIgnoreCase("confirm")) {
            // Members are checked before existence, so this lookup also runs for names that are
            // not groups.
            if (groups.getMembers(args[2]).size() > 0) {
                sender.sendMessage(MessageFormatter.error(String.format("%s has members, remove all members from %s before deleting", args[2], args[2])));
            } else if (groups.groupExists(args[2])) {
                if (groups.deleteGroup(args[2]))
                    sender.sendMessage(MessageFormatter.success(String.format("Group %s deleted successfully", args[2])));
            } else {
                sender.sendMessage(MessageFormatter.error(String.format("Group %s does not exist", args[2])));
            }
        } else {
            // alert prompt
            if (args.length >= 3) {
                sender.sendMessage(MessageFormatter.info(String.format("Must confirm this action with &e/bs group delete %s confirm", args[2])));
            } else if (args.length == 2) {
                sender.sendMessage(MessageFormatter.error("Must specify a group to delete"));
            }
        }
    }
}
