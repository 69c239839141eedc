/*
 * Handles group info: for an existing group it prints a header, then each permission from
 * GroupManager.getGroupInfo with its boolean state, green for true and red for false.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class InfoArg {
    public static void info(CommandSender sender, String[] args) {
        GroupManager groups = new GroupManager();

        // args[2] is the group name; length two gets a prompt, and length one cannot arrive
        // because GroupCommand handles it.
        if (args.length > 2) {
            if (groups.groupExists(args[2])) {
                sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                sender.sendMessage(MessageFormatter.colorize("&c  Permissions:"));
                groups.getGroupInfo(args[2]).forEach((perms, status) -> {
                    // split out the perms
                    if (status) {
                        // &a colours the value green, so a granted permission appears as "&cname:
                        // &atrue" before colorizing.
                        sender.sendMessage(MessageFormatter.colorize(String.format("    &c%s: &a%s", perms, status)));
                    } else {
                        sender.sendMessage(MessageFormatter.colorize(String.format("    &c%s: &c%s", perms, status)));
                    }
                });

            } else {
                sender.sendMessage(MessageFormatter.error(String.format("Group %s does not exist", args[2])));
            }
        } else if (args.length == 2) {
            // must specify a group name
            sender.sendMessage(MessageFormatter.error("Must specify a group to view"));
        }
    }
}
