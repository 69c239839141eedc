/*
 * Adds a permission to a group or removes one from it, with args laid out as subcommand, add or
 * remove, group, permission. Each missing argument gets its own prompt. With all four present, the
 * permission is checked first, then the group, then the action word.
 */
package obsaro.us.commands.obsaro.permission;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class PermissionCommand {
    public static void permission(CommandSender sender, String[] args){
        GroupManager groups = new GroupManager();
        BSPermissions perm = new BSPermissions();
        if (args.length == 1){
            sender.sendMessage(MessageFormatter.error("Specify whether to add or remove a permission"));
        }
        else if (args.length == 2){
            sender.sendMessage(MessageFormatter.error("Please specify a group"));
        }
        else if (args.length == 3){
            sender.sendMessage(MessageFormatter.error("Please specify a permission"));
        }
        else if (args.length == 4){
            // Example: "permission add mod kick" gives args[1]=add, args[2]=mod, args[3]=kick. The
            // permission name must be found in getPermissionList before the group is even looked
            // up.
            if (perm.getPermissionList().contains(args[3])){
                if (groups.groupExists(args[2])){
                    // The action word is compared ignoring case. Any other word, a false result
                    // from GroupManager, or a fifth argument leaves the sender with no message.
                    if (args[1].equalsIgnoreCase("add")){
                        if (groups.addPermission(args[2], args[3])){
                            sender.sendMessage(MessageFormatter.success("Permission updated successfully"));
                        }
                    }
                    else if (args[1].equalsIgnoreCase("remove")){
                        if (groups.removePermission(args[2], args[3])){
                            sender.sendMessage(MessageFormatter.success("Permission updated successfully"));
                        }
                    }
                }
                else {
                    sender.sendMessage(MessageFormatter.error(String.format(
                            "Group %s does not exist", args[2])));
                }
            }
            else {
                sender.sendMessage(MessageFormatter.error(String.format(
                        "Permission %s does not exist", args[3])));
            }
        }
    }
}
