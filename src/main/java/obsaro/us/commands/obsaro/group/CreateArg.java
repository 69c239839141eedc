/*
 * Handles group create: a name of at most 32 characters that does not yet exist is passed to
 * GroupManager.createGroup.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class CreateArg {
    public static void create(CommandSender sender, String[] args) {
        GroupManager groups = new GroupManager();
        // args[0] is group and args[1] is create, so exactly three arguments means one name;
        // "group create a b" falls to the missing-name error.
        if (args.length == 3) {
            if (args[2].length() <= 32) {
                if (groups.groupExists(args[2])) {
                    sender.sendMessage(MessageFormatter.error(String.format("Group %s already exists", args[2])));
                } else {
                    // The success reply is sent only when createGroup returns true; a false result
                    // sends nothing.
                    if (groups.createGroup(args[2])) {
                        sender.sendMessage(MessageFormatter.success(String.format("Group %s created successfully", args[2])));
                    }
                }
            } else {
                sender.sendMessage(MessageFormatter.error("Group name cannot be long er than 32 characters"));
            }
        } else {
            sender.sendMessage(MessageFormatter.error("Must specify a new group name"));
        }
    }
}
