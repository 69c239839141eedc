/*
 * Prints a player's recorded kicks for the kickhistory command or its kh alias. Senders with
 * KICK_HISTORY, or the console, name a player. The name is checked with playerExistsByName and
 * resolved to a UUID, and KickManager.getKicks returns that player's entries. A header is sent
 * first, then each entry as a block of labelled lines ending in a separator.
 */
package obsaro.us.commands.kickhistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.KickManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class KickHistoryCommand  implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (command.getName().equalsIgnoreCase("kickhistory") || command.getName().equalsIgnoreCase("kh")){
            BSPermissions perm = new BSPermissions();
            PlayerManager playman = new PlayerManager();
            KickManager kicks = new KickManager();
            // Stays empty for the console, which passes by the ConsoleCommandSender test instead
            // of the permission lookup.
            String playerUUID = "";

            if (sender instanceof Player){
                playerUUID = ((Player) sender).getUniqueId().toString();
            }

            if (perm.hasPermission(playerUUID, Permissions.KICK_HISTORY) || sender instanceof ConsoleCommandSender){
                if (args.length > 0){
                    // Existence is checked by name before the UUID lookup, so an unknown name gets
                    // playerNoExist instead of an empty listing.
                    if (playman.playerExistsByName(args[0])){
                        sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                        sender.sendMessage(MessageFormatter.colorize(String.format(
                                "  &cKicks for %s:", args[0])));
                        //iterate over list of kicks
                        kicks.getKicks(playman.getPlayerUUID(args[0])).forEach(kickEntry -> {

                            String name = kickEntry.get(0);
                            String pUUID = kickEntry.get(1);
                            String kUUID = kickEntry.get(2);
                            String kickBy = kickEntry.get(3);
                            String reason = kickEntry.get(4);
                            String kickTime = kickEntry.get(5);
                            sender.sendMessage(MessageFormatter.colorize("    &cName: &f" + name));
                            sender.sendMessage(MessageFormatter.colorize("    &cUUID: &f" + pUUID));
                            sender.sendMessage(MessageFormatter.colorize("    &cKick ID: &f" + kUUID));
                            sender.sendMessage(MessageFormatter.colorize("    &cKicked By: &f" + kickBy));
                            sender.sendMessage(MessageFormatter.colorize("    &cReason: &f" + reason));
                            sender.sendMessage(MessageFormatter.colorize("    &cTime: &f" + kickTime));
                            // The separator closes each entry, so multiple kicks print as distinct
                            // blocks.
                            sender.sendMessage(MessageFormatter.colorize("&c--------------------"));
                        });
                    }
                    else {
                        KickHistoryMessages.playerNoExist(sender, args[0]);
                    }
                }
                else {
                    KickHistoryMessages.specifyPlayer(sender);
                }
            }
            else {
                KickHistoryMessages.noPerms(sender);
            }
        }

        // Always true, so Bukkit never prints its usage text. Every wrong case is reported by
        // KickHistoryMessages instead.
        return true;
    }
}
