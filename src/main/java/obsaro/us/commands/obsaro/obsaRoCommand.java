/*
 * Top-level executor for obsaro and its bs alias. It admits the console or senders holding SUPER.
 * It then dispatches args[0] case-insensitively to the init, updatedb, group, playergroup,
 * permission or dbconnect handlers, giving the full args array to those that read further words.
 * Any other first word gets an invalid-command error, and every path returns true.
 */
package obsaro.us.commands.obsaro;

import obsaro.us.commands.obsaro.dbconnect.DBConnectCommand;
import obsaro.us.commands.obsaro.group.GroupCommand;
import obsaro.us.commands.obsaro.init.InitCommand;
import obsaro.us.commands.obsaro.permission.PermissionCommand;
import obsaro.us.commands.obsaro.playergroup.PlayerGroupCommand;
import obsaro.us.commands.obsaro.updatedb.UpdateDBCommand;
import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class obsaRoCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        BSPermissions perm = new BSPermissions();

        // get player uuid
        String playerUUID = "";
        if (sender instanceof Player) {
            // requireNonNull throws here if getPlayer returns null, instead of continuing with an
            // empty UUID.
            playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
        }

        // Permission is checked before the command name, so a sender lacking SUPER is refused
        // whichever command name reached this executor.
        if (sender instanceof ConsoleCommandSender || perm.hasPermission(playerUUID, Permissions.SUPER)) {
            if (command.getName().equalsIgnoreCase("obsaro") || command.getName().equalsIgnoreCase("bs")) {
                // A bare "/bs" has no subcommand, so it is answered here before args[0] is read.
                if (args.length == 0) {

                    // incomplete
                    sender.sendMessage(MessageFormatter.error("Incomplete Command"));
                } else {

                    if (args[0].equalsIgnoreCase("init")) {

                        // init
                        InitCommand.init(sender, args);
                    } else if (args[0].equalsIgnoreCase("updatedb")) {

                        // update db
                        UpdateDBCommand.updatedb(sender);
                    } else if (args[0].equalsIgnoreCase("group")) {

                        // run group
                        GroupCommand.group(sender, args);
                    } else if (args[0].equalsIgnoreCase("playergroup")) {
                        // Like group, permission and init, playergroup receives the whole args
                        // array and reads its own positions after args[0].
                        PlayerGroupCommand.playergroup(sender, args);
                    } else if (args[0].equalsIgnoreCase("permission")) {
                        PermissionCommand.permission(sender, args);
                    } else if (args[0].equalsIgnoreCase("dbconnect")) {
                        DBConnectCommand.dbconnect(sender);
                    } else {

                        // invalid subcommand
                        sender.sendMessage(MessageFormatter.error("Invalid command"));
                    }
                }
            }
        } else {
            // no perms
            sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
        }

        // Always true, so Bukkit never prints the usage text for this command.
        return true;
    }
}
