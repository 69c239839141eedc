/*
 * Holds the chat replies BanCommand sends for each outcome of a ban attempt. Each text is wrapped
 * in MessageFormatter's error, info or success style and sent straight to the command sender.
 */
package obsaro.us.commands.ban;

import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class BanMessages {

    public static void specifyPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a player to ban"));
    }

    public static void banDuration(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a ban duration"));
    }

    public static void banReason(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Must specify a ban reason"));
    }

    public static void banYourself(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Cannot ban yourself!"));
    }

    public static void noPerms(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
    }

    public static void invalidPlayer(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid player"));
    }

    /**
     * Sent when no online player matches the target. By then the ban and its history row are
     * already stored.
     */
    public static void playerOffline(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.info(target + " is offline, banning in the background"));
    }

    public static void banned(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.success("Successfully banned &e" + target));
    }

    public static void alreadyBanned(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.error(String.format("Cannot ban %s, already banned", target)));
    }

    public static void timeExceeds(CommandSender sender) {
        // Sent when TimeUtil.durationExceedsMax rejects the end time. Permanent is sent as 520w,
        // that is 520 × 7 = 3640 days, which is under ten years of about 3652 days.
        sender.sendMessage(MessageFormatter.error("Invalid ban duration, duration must not exceed 10 years"));
        sender.sendMessage(MessageFormatter.error("If you need a long ban duration, use &epermanent"));
    }

    public static void invalidTime(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error("Invalid time"));
    }

    public static void banGuard(CommandSender sender, String target) {
        sender.sendMessage(MessageFormatter.error(String.format("Cannot ban %s, banguard enabled",
                target)));
    }

    /**
     * Sent when Integer.parseInt fails on the duration minus its last character. For example, abcd
     * gives abc, which is not a number, and 3000000000d is past 2147483647, the int maximum.
     */
    public static void overflowCatch(CommandSender sender) {
        sender.sendMessage(MessageFormatter.error(
                "Invalid time! Time must be a number and cannot exceed 2147483647"
        ));
    }
}
