/*
 * Handles the kick command. A player holding the KICK permission, or the console, names a target
 * and a reason, and that player is disconnected and the kick is recorded. onCommand rejects bad
 * arguments in a fixed order: no target, then no reason, then targeting oneself. It then joins the
 * reason and hands off to kickHandler, which resolves the target's UUID, checks that the player
 * exists and lacks KICKGUARD, and kicks only an online player. All feedback goes through
 * KickMessages.
 */
package obsaro.us.commands.kick;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.KickManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.managers.ConfigManager;
import obsaro.us.util.MessageFormatter;

import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {

    /*
        COMMAND ARGUMENT FORMAT:
            KICK
                0 - PLAYER TO KICK
                1.. - KICK REASON
     */

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (command.getName().equalsIgnoreCase("kick")){
            BSPermissions perm = new BSPermissions();
            // Stays empty for non-player senders. The console is admitted by the
            // ConsoleCommandSender test in the next condition, not by the permission lookup.
            String playerUUID = "";
            if (sender instanceof Player){
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }
            if (perm.hasPermission(playerUUID, Permissions.KICK) || sender instanceof ConsoleCommandSender){
                if (args.length == 0){

                    KickMessages.specifyPlayer(sender);

                }
                else if (args.length == 1){
                    KickMessages.kickReason(sender);
                }
                else if (args[0].equals(sender.getName())){
                    KickMessages.kickYourself(sender);
                }
                else {

                    // Example: "/kick Steve spamming chat" gives args [Steve, spamming, chat].
                    // Copying from index 1 and joining with spaces yields the reason "spamming
                    // chat".
                    String[] reasonArray = Arrays.copyOfRange(args, 1, args.length);
                    String reason = String.join(" ", reasonArray);

                    kickHandler(sender, args[0], reason);
                }
            }
            else {
                sender.sendMessage(MessageFormatter.error("You do not have permission to this command"));
            }
        }
        // Returning true on every path tells Bukkit the command was handled, so Bukkit's own usage
        // message is never shown.
        return true;
    }

    private void kickHandler(CommandSender sender, String target, String reason){
        ConfigManager cm = new ConfigManager();
        try {
            KickManager kickManager = new KickManager();
            PlayerManager playman = new PlayerManager();
            BSPermissions perm = new BSPermissions();
            // The UUID comes from the stored name, so the existence and KICKGUARD checks below
            // both work on stored data rather than on online players.
            String targetUUID = playman.getPlayerUUID(target);
            if (!playman.playerExists(targetUUID)){
                KickMessages.invalidPlayer(sender);
            }
            else if (!perm.hasPermission(targetUUID, Permissions.KICKGUARD)){
                try {
                    // getPlayerExact returns null when no online player has exactly this name.
                    // requireNonNull then throws NullPointerException, and the catch below reports
                    // the target as offline.
                    Player targetPlayer = Bukkit.getPlayerExact(target);
                    if (Objects.requireNonNull(targetPlayer).isOnline()){
                        targetPlayer.kickPlayer(MessageFormatter.error(
                                String.format("You have been kicked for &f%s", reason)));
                        // The kick is recorded only after the player is disconnected, so guarded
                        // or offline targets leave no record.
                        kickManager.addKick(target, sender.getName(), reason);
                        KickMessages.kicked(sender, target);
                    }
                }
                catch (NullPointerException e){
                    KickMessages.playerOffline(sender, target);
                }

            }
            else {
                KickMessages.kickGuard(sender, target);
            }
        } catch (Exception e){
            if (cm.getDebug()){
                e.printStackTrace();
            }
        }


    }
}
