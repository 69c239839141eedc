/*
 * Holds the fixed feedback lines for the mute command. Each is a static method that sends one or
 * two lines to the given sender, styled through MessageFormatter's error, info or success, with
 * the target name inserted where one applies.
 */
package obsaro.us.commands.mute;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class MuteMessages {

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to mute"));
    }

    public static void muteDuration(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a mute duration"));
    }

    public static void muteReason(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a mute reason"));
    }

    public static void muteYourself(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Cannot mute yourself!"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }

    public static void invalidPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid player"));
    }

    /**
     * Sent when the target has no online player to receive its notice; the mute has already been
     * stored by then.
     */
    public static void playerOffline(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.info(target + " is offline, muting in the background"));
    }

    public static void muted(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.success("Successfully muted &e" + target));
    }

    public static void alreadyMuted(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.error(String.format("Cannot mute %s, already muted", target)));
    }

    /**
     * Pairs the limit notice with a pointer to permanent, which MuteCommand maps to a fixed 520w
     * duration.
     */
    public static void timeExceeds(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid mute duration, duration must not exceed 10 years"));
        sender.sendMessage(MessageFormatter.error("If you need a long mute duration, use &epermanent"));
    }

    public static void invalidTime(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid time"));
    }

    public static void muteGuard(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.error(String.format("Cannot mute %s, muteguard enabled", target)));
    }

    /**
     * Covers both a count that is not a number and one above Integer.MAX_VALUE, since both make
     * Integer.parseInt throw NumberFormatException.
     */
    public static void overflowCatch(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid time! Time must be a number and cannot exceed 2147483647"));
    }


}
