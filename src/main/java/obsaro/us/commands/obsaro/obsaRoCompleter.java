/*
 * Builds tab completions for obsaro and bs, mirroring the argument layout the executor dispatches
 * on. Fixed suggestion lists are rebuilt on each call. Once the sender passes the console-or-SUPER
 * check, the argument count and earlier words choose between those lists and live lists from
 * GroupManager, PlayerManager and BSPermissions. Unmatched positions return null.
 */
package obsaro.us.commands.obsaro;

import obsaro.us.databasemanabers.BSPermissions;
import obsaro.us.databasemanabers.GroupManager;
import obsaro.us.databasemanabers.PlayerManager;
import obsaro.us.enums.Permissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class obsaRoCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {

        // Each list is a fresh anonymous ArrayList subclass created per call and handed straight
        // to Bukkit.
        List<String> parentCommands = new ArrayList<String>() {{
            add("init");
            add("group");
            add("updatedb");
            add("playergroup");
            add("permission");
            add("dbconnect");
        }};

        List<String> confirm = new ArrayList<String>() {{
            add("confirm");
        }};

        List<String> groupParent = new ArrayList<String>() {{
            add("create");
            add("delete");
            add("rename");
            add("list");
            add("info");
            add("members");
        }};

        List<String> addRemove = new ArrayList<String>() {{
            add("add");
            add("remove");
        }};

        // only handle the obsaro command and its alias
        if (command.getName().equalsIgnoreCase("obsaro") || command.getName().equalsIgnoreCase("bs")) {

            BSPermissions perm = new BSPermissions();
            PlayerManager playman = new PlayerManager();

            // get player uuid
            String playerUUID = "";
            if (sender instanceof Player) {
                playerUUID = Objects.requireNonNull(((Player) sender).getPlayer()).getUniqueId().toString();
            }

            if (perm.hasPermission(playerUUID, Permissions.SUPER) || sender instanceof ConsoleCommandSender) {
                GroupManager groups = new GroupManager();

                // return the parent nodes while the first argument is being typed
                if (args.length == 1) {
                    return parentCommands;
                } else {
                    // enter a subcommand
                    if (args[0].equalsIgnoreCase("init")) {
                        // init completes to confirm at every position after the first.
                        return confirm;
                    } else if (args[0].equalsIgnoreCase("group")) {

                        // These three actions offer group names at every later position, so "bs
                        // group rename old " suggests existing groups again for the new name.
                        if (args[1].equalsIgnoreCase("rename") || args[1].equalsIgnoreCase("info") || args[1].equalsIgnoreCase("members")) {
                            return groups.getGroupList();
                        } else if (args[1].equalsIgnoreCase("delete")) {
                            if (args.length == 3) {
                                return groups.getGroupList();
                            } else if (args.length == 4) {
                                return confirm;
                            }
                        } else if (args.length == 2) {
                            // The action list appears only while args[1] is typed and matches none
                            // of the actions above; "bs group de" returns all six.
                            return groupParent;
                        }

                    } else if (args[0].equalsIgnoreCase("playergroup")) {

                        // playergroup expects a player name, then a group name.
                        if (args.length == 2) {
                            return playman.getPlayerList();
                        } else if (args.length == 3) {
                            return groups.getGroupList();
                        }
                    } else if (args[0].equalsIgnoreCase("permission")) {

                        // permission expects add or remove, then a group, then a permission from
                        // BSPermissions.
                        if (args.length == 2) {
                            return addRemove;
                        } else if (args.length == 3) {
                            return groups.getGroupList();
                        } else if (args.length == 4) {
                            return perm.getPermissionList();
                        }
                    }

                }

            }
        }

        // null lets Bukkit fall back to its default completion for unmatched positions, other
        // commands and refused senders.
        return null;
    }
}
