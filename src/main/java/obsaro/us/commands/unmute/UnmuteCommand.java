/*
 * Runs the unmute command behind the same gate as unban: the UNMUTE permission or the console,
 * plus exactly one player name. PlayerManager turns the name into a UUID, MuteManager checks and
 * removes the mute, and the sender is told the result. If the player is online, they are also told
 * they may speak. ConfigManager is read only to decide whether a failed notification prints its
 * stack trace.
 */
package obsaro.us.commands.unmute;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.MuteManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class UnmuteCommand implements CommandExecutor {

    /***************************************
     * onCommand
     *
     * Checks for the unmute command to be used and run the function
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("unmute")) {
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";

            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            // Console access does not depend on the permission lookup.
            if (perm.hasPermission(playerUUID, Permissions.UNMUTE) || sender instanceof ConsoleCommandSender) {
                if (args.length == 1) {
                    unmuteHandler(sender, args[0]);
                } else {
                    UnmuteMessages.specifyPlayer(sender);
                }
            } else {
                UnmuteMessages.noPerms(sender);
            }
        }
        return true;
    }

    /***************************************
     * unmuteHandler
     *
     * This handles removing a players current mute
     * and tells them if they are online
     */
    private void unmuteHandler (CommandSender sender, String player) {
        ConfigManager cm = new ConfigManager();
        PlayerManager playman = new PlayerManager();
        MuteManager mute = new MuteManager();
        String targetUUID = playman.getPlayerUUID(player);

        if (mute.isMuted(targetUUID)) {
            // The mute is removed and confirmed to the sender before the player is looked up, so a
            // failure in the notification step cannot undo or hide the unmute.
            mute.removeMute(targetUUID);
            sender.sendMessage(MessageFormatter.success("Successfully unmuted &e"+player));
            try {
                // Bukkit.getPlayer by UUID gives null for a player who is not online,
                // requireNonNull then throws, and the catch below turns that into a skipped
                // notice.
                Player p = Bukkit.getPlayer(UUID.fromString(targetUUID));

                if (Objects.requireNonNull(p).isOnline()) {
                    p.sendMessage(MessageFormatter.success("Your mute has been lifted, you can speak now"));
                }
            } catch (NullPointerException e) {
                if (cm.getDebug()) {
                    e.printStackTrace();
                }
            }
        } else {
            UnmuteMessages.notMuted(sender, player);
        }
    }
}
