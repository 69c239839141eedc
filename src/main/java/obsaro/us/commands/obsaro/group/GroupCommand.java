/*
 * Routes group actions: args[1] selects, case-insensitively, the create, delete, rename, list,
 * info or members handler, and each handler except list receives the full args array.
 */
package obsaro.us.commands.obsaro.group;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class GroupCommand {
    public static void group(CommandSender sender, String[] args) {
        // This check lets later branches read args[1] safely; an unknown action matches no branch
        // and sends nothing.
        if (args.length == 1) {
            sender.sendMessage(MessageFormatter.error("Must specify a group action"));
        } else if (args[1].equalsIgnoreCase("create")) {
            CreateArg.create(sender, args);
        } else if (args[1].equalsIgnoreCase("delete")) {
            DeleteArg.delete(sender, args);
        } else if (args[1].equalsIgnoreCase("rename")) {
            RenameArg.rename(sender, args);
        } else if (args[1].equalsIgnoreCase("list")) {
            ListArg.list(sender);
        } else if (args[1].equalsIgnoreCase("info")) {
            InfoArg.info(sender, args);
        } else if (args[1].equalsIgnoreCase("members")) {
            MembersArg.members(sender, args);
        }
    }
}
