/*
 * Handles the mute command. After a permission check on the sender, it checks the argument count,
 * joins the reason words and passes the target, duration and reason to muteHandler. muteHandler
 * splits the duration into a count and a unit letter. It checks the target's existence, muteguard,
 * the unit, the maximum length and any existing mute, in that order. Then it stores the mute and a
 * history entry through MuteManager before notifying the target and the sender. Every outcome is
 * reported through MuteMessages.
 */
package obsaro.us.commands.mute;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;
import obsaro.us.util.TimeUtil;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class MuteCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("mute")) {

            BSPermissions perm = new BSPermissions();

            // Stays empty for the console and other non-player senders. The console is let through
            // by the instanceof test below, whatever hasPermission returns.
            String playerUUID = "";
            if (sender instanceof Player) playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();

            if (perm.hasPermission(playerUUID, Permissions.MUTE) || sender instanceof ConsoleCommandSender) {
                // Arguments are target, duration, then a reason of one or more words, so fewer
                // than three stops early. The self-mute check compares the target with the
                // sender's name exactly, case included.
                if (args.length == 0) MuteMessages.specifyPlayer(sender);
                else if (args.length == 1) MuteMessages.muteDuration(sender);
                else if (args.length == 2) MuteMessages.muteReason(sender);
                else if (args[0].equals(sender.getName())) MuteMessages.muteYourself(sender);
                else {
                    String[] reasonArray = Arrays.copyOfRange(args, 2, args.length);
                    String reason = String.join(" ", reasonArray);
                    // permanent becomes 520 weeks, roughly 9.97 years, so it goes through the same
                    // parsing and maximum checks as any typed duration.
                    if (args[1].equalsIgnoreCase("permanent")) args[1] = "520w";
                    muteHandler(sender, args[0], args[1], reason);
                }
            } else MuteMessages.noPerms(sender);


        }
        return true;
    }

    private void muteHandler(CommandSender sender, String target, String duration, String reason) {
        ConfigManager cm = new ConfigManager();
        try {

            MuteManager mute = new MuteManager();
            BSPermissions perm = new BSPermissions();
            PlayerManager playman = new PlayerManager();

            // The last character is the unit and the rest is the count, so 15m gives unit m and
            // count 15. parseInt runs before the unit is checked, so a count that is not a number
            // or is out of int range lands in the NumberFormatException handler even when the unit
            // is also wrong.
            String durationModifier = duration.substring(duration.length() - 1);
            int durationTime = Integer.parseInt(duration.substring(0, duration.length() - 1));

            String targetUUID = playman.getPlayerUUID(target);

            if (!playman.playerExists(targetUUID)) MuteMessages.invalidPlayer(sender);
            else if (perm.hasPermission(targetUUID, Permissions.MUTEGUARD)) MuteMessages.muteGuard(sender, target);
            else if (durationModifier.equals("m") || durationModifier.equals("h") || durationModifier.equals("d") || durationModifier.equals("w")) {


                String end_time = TimeUtil.durationParser(durationTime, durationModifier);

                if (!TimeUtil.durationExceedsMax(end_time)) {

                    if (mute.isMuted(targetUUID)) MuteMessages.alreadyMuted(sender, target);
                    else {

                        mute.addMute(target, targetUUID, reason, end_time);
                        mute.addMuteToHistory(target, targetUUID, sender.getName(), TimeUtil.getTime(), reason, duration);

                        Player targetPlayer = Bukkit.getPlayerExact(target);

                        // getPlayerExact gives null when no online player has that exact name. The
                        // resulting NullPointerException becomes the offline notice, and the mute,
                        // already stored, is still reported as successful.
                        try {
                            if (Objects.requireNonNull(targetPlayer).isOnline()) targetPlayer.sendMessage(MessageFormatter.error(String.format("You have been muted for &f%s &cbecause of &f%s", duration, reason)));
                        } catch (NullPointerException e) {
                            MuteMessages.playerOffline(sender, target);
                        }

                        MuteMessages.muted(sender, target);

                    }

                } else MuteMessages.timeExceeds(sender);
            } else MuteMessages.invalidTime(sender);

        } catch (NumberFormatException e) {
            MuteMessages.overflowCatch(sender);
            if (cm.getDebug()) e.printStackTrace();
        }
    }
}
