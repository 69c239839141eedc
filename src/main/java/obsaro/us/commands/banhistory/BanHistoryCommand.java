/*
 * Handles the banhistory command and its bh alias. A sender who passes the BAN_HISTORY check, or
 * the console, names a player. PlayerManager confirms the name exists and resolves it to a UUID,
 * and the command prints a header followed by one block per row from BanManager.getBanHistory.
 * Missing-name, missing-argument and permission errors go through BanHistoryMessages.
 */
package obsaro.us.commands.banhistory;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.BanManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class BanHistoryCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {

        // only handle the banhistory command and its alias
        if (command.getName().equalsIgnoreCase("banhistory") || command.getName().equalsIgnoreCase("bh")) {
            BSPermissions perm = new BSPermissions();
            PlayerManager pManager = new PlayerManager();
            BanManager bans = new BanManager();

            // Stays empty for any sender that is not a Player, so hasPermission still runs but
            // with an empty UUID.
            String playerUUID = "";
            if (sender instanceof Player) {
                playerUUID = ((Player) sender).getUniqueId().toString();
            }

            // hasPermission is evaluated before the console test, so it runs for the console too;
            // the console is then admitted whatever that call returns.
            if (perm.hasPermission(playerUUID, Permissions.BAN_HISTORY) || sender instanceof ConsoleCommandSender) {

                // summary of all bans for a specific player
                if (args.length > 0) {

                    // check if player exists
                    if (pManager.playerExistsByName(args[0])) {

                        // The header goes out before the query runs, so a player with no recorded
                        // bans gets only these two lines.
                        sender.sendMessage(MessageFormatter.colorize("&cObsaRo-Core ----"));
                        sender.sendMessage(MessageFormatter.colorize(String.format("&c  Bans for %s:", args[0])));


                        // run a query
                        bans.getBanHistory(pManager.getPlayerUUID(args[0]))
                                .forEach((banEntry) -> {

                                    // Route all entries to specific outputs
                                    String name = banEntry.get(0);
                                    // Each entry is a list read by fixed position (0 name, 1
                                    // player UUID, 2 ban ID, 3 issuer, 4 time, 5 reason, 6
                                    // duration), so every entry must hold at least seven elements.
                                    String pUUID = banEntry.get(1);
                                    String bUUID = banEntry.get(2);
                                    String banBy = banEntry.get(3);
                                    String banTime = banEntry.get(4);
                                    String reason = banEntry.get(5);
                                    String duration = banEntry.get(6);

                                    // build out message
                                    sender.sendMessage(MessageFormatter.colorize("    &cName: &f" + name));
                                    sender.sendMessage(MessageFormatter.colorize("    &cUUID: &f" + pUUID));
                                    sender.sendMessage(MessageFormatter.colorize("    &cBan ID: &f" + bUUID));
                                    sender.sendMessage(MessageFormatter.colorize("    &cBanned By: &f" + banBy));
                                    sender.sendMessage(MessageFormatter.colorize("    &cTime: &f" + banTime));
                                    sender.sendMessage(MessageFormatter.colorize("    &cReason: &f" + reason));
                                    sender.sendMessage(MessageFormatter.colorize("    &cDuration: &f" + duration));
                                    // A separator closes each entry, so three bans produce three
                                    // eight-line blocks under the header.
                                    sender.sendMessage(MessageFormatter.colorize("&c--------------------"));
                                });

                    } else {
                        // player doesnt exist
                        BanHistoryMessages.playerNoExist(sender, args[0]);
                    }

                } else {
                    // must specify a player to query
                    BanHistoryMessages.specifyPlayer(sender);
                }
            } else {
                // no perms
                BanHistoryMessages.noPerms(sender);
            }
        }

        // Returning true on every path keeps Bukkit from printing the usage text from the plugin
        // description.
        return true;
    }
}
