/*
 * Groups the fixed feedback lines of the kick command. Each method sends exactly one message to
 * the sender, styled by MessageFormatter as an error, info or success line. The target name is
 * inserted by callers where the message needs it.
 */
package obsaro.us.commands.kick;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class KickMessages {
    public static void specifyPlayer(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("Must specify a player to kick"));
    }
    public static void kickReason(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("Must specify a kick reason"));
    }

    public static void kickYourself(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("Cannot kick yourself!"));
    }
    public static void noPerms(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command!"));
    }
    public static void invalidPlayer(CommandSender sender){
        sender.sendMessage(MessageFormatter.error("Invalid player!"));
    }
    /**
     * The target is shown by name so the sender sees which player is protected.
     */
    public static void kickGuard(CommandSender sender, String target){
        sender.sendMessage(MessageFormatter.error(String.format(
                "Cannot kick %s, kickguard enabled", target)));
    }
    /**
     * Sent as info rather than error, because an offline target is a normal outcome and not a
     * misuse of the command.
     */
    public static void playerOffline(CommandSender sender, String target){
        sender.sendMessage(MessageFormatter.info(target + " is offline, cannot kick"));
    }
    public static void kicked(CommandSender sender, String target){
        sender.sendMessage(MessageFormatter.success("Successfully kicked &e" + target));
    }
}
