/*
 * Assigns a stored player to a group, with args laid out as subcommand, player name, group.
 * Missing arguments get prompts. With exactly three, the player is checked, then the group, before
 * setUserGroup is called.
 */
package obsaro.us.commands.obsaro.playergroup;

import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class PlayerGroupCommand {
    public static void playergroup(CommandSender sender, String[] args){
        PlayerManager playman = new PlayerManager();
        GroupManager groups = new GroupManager();
        if (args.length == 1){
            sender.sendMessage(MessageFormatter.error("Please specify a user to update"));
        }
        else if (args.length == 2){
            sender.sendMessage(MessageFormatter.error("Please specify a group to assign"));
        }
        else if (args.length == 3){
            // The player is checked by name rather than by online status, so offline players can
            // be reassigned.
            if (!playman.playerExistsByName(args[1])){
                sender.sendMessage(MessageFormatter.error("Player does not exist"));
            }
            else if (!groups.groupExists(args[2])){
                sender.sendMessage(MessageFormatter.error("Group does not exist"));
            }
            else if (groups.setUserGroup(args[1], args[2])){
                sender.sendMessage(MessageFormatter.success(String.format(
                        "%s's group updated successfully", args[1])));
            }
        }
    }
}
