/*
 * Runs the unban command: the sender must hold the UNBAN permission or be the console and must
 * give exactly one player name. PlayerManager turns that name into a UUID, then BanManager checks
 * for a ban and lifts it. Each outcome is reported to the sender, and the fixed error texts come
 * from UnbanMessages.
 */
package obsaro.us.commands.unban;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.BanManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand implements CommandExecutor {

    /***************************************
     * onCommand
     *
     * Checks for the unban command to be used and run the function
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other command name falls through untouched, but the method still returns true.
        if (command.getName().equalsIgnoreCase("unban")) {
            BSPermissions perm = new BSPermissions();
            String playerUUID = "";

            if (sender instanceof Player) {
                // BSPermissions looks players up by their UUID string, and any other sender keeps
                // the empty default.
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            // The console is let through whatever the permission lookup answers.
            if (perm.hasPermission(playerUUID, Permissions.UNBAN) || sender instanceof ConsoleCommandSender) {
                // Only exactly one argument is accepted, so both no names and two or more names
                // get the specify-player message.
                if (args.length == 1) {
                    unbanHandler(sender, args[0]);
                } else {
                    UnbanMessages.specifyPlayer(sender);
                }
            } else {
                UnbanMessages.noPerms(sender);
            }
        }
        // Returning true tells Bukkit the command was handled, so the usage text from the plugin
        // description is never shown, even on bad arguments.
        return true;
    }

    /***************************************
     * unbanHandler
     *
     * This handles removing a players current ban
     * so that they can rejoin the server
     */
    private void unbanHandler (CommandSender sender, String player) {
        PlayerManager playman = new PlayerManager();
        BanManager ban = new BanManager();
        // The ban check and removal work on the UUID, while the success text echoes the name as
        // the sender typed it.
        String targetUUID = playman.getPlayerUUID(player);

        if (ban.isBanned(targetUUID)) {
            ban.removeBan(targetUUID);
            sender.sendMessage(MessageFormatter.success("Successfully unbanned &e"+player));
        } else {
            UnbanMessages.notBanned(sender, player);
        }
    }
}
