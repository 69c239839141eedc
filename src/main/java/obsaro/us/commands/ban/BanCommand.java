package obsaro.us.commands.ban;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.BanManager;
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

/**
 * Handles "/ban <player> <duration> <reason...>". Duration is a number plus one of m, h, d or w,
 * or the word "permanent".
 */
public class BanCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label,
                             String[] args) {
        if (command.getName().equalsIgnoreCase("ban")) {
            /* obtain playerUUID for perms. set playerUUID to empty string if
            not a player
             */
            BSPermissions perm = new BSPermissions();
            // The console has no UUID. It gets through the check below by being a
            // ConsoleCommandSender, not by the permission lookup.
            String playerUUID = "";
            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }
            // check for permission
            if (!perm.hasPermission(playerUUID, Permissions.BAN) && !(sender instanceof ConsoleCommandSender)) {
                BanMessages.noPerms(sender);
            } else if (args.length == 0) {
                // make sure player not missing args
                BanMessages.specifyPlayer(sender);
            } else if (args.length == 1) {
                // Checked in order, so at least three arguments are needed: target, duration and
                // one word of reason.
                BanMessages.banDuration(sender);
            } else if (args.length == 2) {
                BanMessages.banReason(sender);
            } else if (args[0].equals(sender.getName())) {
                BanMessages.banYourself(sender);
            } else {
                // takes ban reason etc, joins everything after soecifying target + duration as reason
                String[] reasonArray = Arrays.copyOfRange(args, 2, args.length);
                String reason = String.join(" ", reasonArray);
                // handle ban
                if (args[1].equalsIgnoreCase("permanent")) {
                    // 520 weeks is 3640 days, just under the ten-year cap that durationExceedsMax
                    // enforces. Because args[1] is overwritten, history records "520w", not
                    // "permanent".
                    args[1] = "520w";
                }
                banHandler(sender, args[0], args[1], reason);

            }
        }
        // Always true, so Bukkit never prints the plugin.yml usage text, even for bad arguments.
        return true;
    }

    /**
     * Takes arguments of command, handles banning backend
     * @param sender command sender
     * @param target target to ban
     * @param duration ban duration
     * @param reason ban reason
     */
    private void banHandler(CommandSender sender, String target, String duration, String reason) {
        // get config
        ConfigManager cm = new ConfigManager();
        // catch undue numbers
        try {
            // instantiate classes
            BanManager ban = new BanManager();
            BSPermissions perm = new BSPermissions();
            PlayerManager playman = new PlayerManager();
            // get end_time constructors
            String durationModifier = duration.substring(duration.length() - 1);
            int durationTime = Integer.parseInt(duration.substring(0, duration.length() - 1));
            // get target uuid
            String targetUUID = playman.getPlayerUUID(target);
            // check if player exists in db
            if (!playman.playerExists(targetUUID)) {
                // The target must already be in the player table; banning by name needs a stored
                // UUID.
                BanMessages.invalidPlayer(sender);
            } else if (!perm.hasPermission(targetUUID, Permissions.BANGUARD)) {
                // if target doesn't have banguard
                // throw error if duration modifier invalid
                if (!durationModifier.equals("m") && !durationModifier.equals("h")
                        && !durationModifier.equals("d") && !durationModifier.equals("w")) {
                    BanMessages.invalidTime(sender);
                } else {
                    // create end_time constructors
                    String end_time = TimeUtil.durationParser(durationTime, durationModifier);
                    // make sure ban duration doesnt exceed 10 years from now
                    if (!TimeUtil.durationExceedsMax(end_time)) {
                        // An existing ban is never overwritten or extended; it has to be removed
                        // first.
                        if (!ban.isBanned(targetUUID)) {
                            // add ban to database
                            ban.addBan(target, targetUUID, reason, end_time);
                            // add ban to ban history
                            ban.addBanToHistory(target, targetUUID, sender.getName(), TimeUtil.getTime(), reason,
                                    duration);
                            // get player instance
                            Player targetPlayer = Bukkit.getPlayerExact(target);
                            // kick player if online
                            try {
                                // A null player becomes a NullPointerException that reports
                                // "offline". The ban rows are already stored either way.
                                if (Objects.requireNonNull(targetPlayer).isOnline()) {
                                    targetPlayer.kickPlayer(MessageFormatter.error(String.format("You have been banned for &f%s", reason)));
                                }
                            } catch (NullPointerException e) {
                                // message staff telling them player offline
                                BanMessages.playerOffline(sender, target);
                            }

                            // Sent whether or not the target was online.
                            BanMessages.banned(sender, target);
                        } else {
                            BanMessages.alreadyBanned(sender, target);
                        }
                    } else {
                        BanMessages.timeExceeds(sender);
                    }
                }
            } else {
                BanMessages.banGuard(sender, target);
            }
        } catch (NumberFormatException e) {
            // Covers counts that are not numbers, are missing, or are beyond int range.
            BanMessages.overflowCatch(sender);
            if (cm.getDebug()) {
                e.printStackTrace();
            }
        }
    }

}
