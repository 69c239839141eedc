/*
 * Runs the group and permission commands from the console and as a player, then checks the GROUPS
 * and PLAYERS tables. The first test walks one group through create, rename, list, info, members
 * and delete, including every refusal on the way. The second shows that a player may use a command
 * only when their group holds the matching permission column, and that changes take effect on the
 * next command.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroupCommandsTest {
    @Test
    void groupsAreCreatedRenamedShownAndDeleted(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve");
            assertShows(test.run("obsaro group create mods"), "Group mods created successfully");
            assertShows(test.run("obsaro group create mods"), "Group mods already exists");
            // 33 characters are one more than the limit in the message, which matches group_name
            // VARCHAR(32).
            assertShows(test.run("obsaro group create " + "x".repeat(33)), "cannot be long er than 32 characters");
            assertShows(test.run("obsaro group create"), "Must specify a new group name");

            assertShows(test.run("obsaro group rename mods staff"), "Group mods renamed successfully");
            assertShows(test.run("obsaro group rename mods crew"), "Group mods does not exist");
            // The default member group can be renamed too, and Steve, who joined into member,
            // moves with it.
            assertShows(test.run("obsaro group rename member players"), "Group member renamed successfully");
            assertEquals(List.of("Steve players"), test.query("SELECT player_name, player_group FROM PLAYERS"));

            assertShows(test.run("obsaro group list"), "Groups:", "    players", "    staff");
            assertShows(test.run("obsaro permission add staff banguard"), "Permission updated successfully");
            // Only banguard was granted, so every other permission, such as Ban and Kick History,
            // reads false.
            assertShows(test.run("obsaro group info staff"), "Permissions:", "Ban Guard: true", "Ban: false", "Kick History: false");
            assertShows(test.run("obsaro group info nobody"), "Group nobody does not exist");
            assertShows(test.run("obsaro group members players"), "Members:", "    Steve");
            assertShows(test.run("obsaro group members staff"), "Group staff has no members");

            // A group that still has members is kept even with confirm.
            assertShows(test.run("obsaro group delete players confirm"), "players has members, remove all members from players before deleting");
            // Without confirm, staff survives; it is deleted on the next line.
            assertShows(test.run("obsaro group delete staff"), "Must confirm this action with /bs group delete staff confirm");
            assertShows(test.run("obsaro group delete staff confirm"), "Group staff deleted successfully");
            assertShows(test.run("obsaro group delete staff confirm"), "Group staff does not exist");
            // Only players is left: staff has been deleted and member was renamed earlier.
            assertEquals(List.of("players"), test.query("SELECT group_name FROM `GROUPS`"));
            // no statement is left open to keep the database file locked against another program
            test.updateElsewhere("UPDATE `GROUPS` SET ban = 1");
        }
    }

    @Test
    void aPlayerMayUseOnlyWhatHisGroupAllows(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "join Alex");
            // Steve is in member, whose permission columns are all 0, so every guarded command is
            // refused, group list included.
            for (String command : List.of("ban Alex 1d x", "unban Alex", "mute Alex 1d x", "unmute Alex", "kick Alex x",
                    "kickhistory Alex", "banhistory Alex", "mutehistory Alex", "warning give Alex x", "obsaro group list")) {
                assertShows(test.run("as Steve " + command), "[Steve] [ObsaRo] You do not have permission to this command");
            }

            test.run("obsaro group create mods");
            assertShows(test.run("obsaro permission add mods kick"), "Permission updated successfully");
            assertShows(test.run("obsaro playergroup Steve mods"), "Steve's group updated successfully");
            // The kick permission alone allows kick but not group list, which needs super.
            assertShows(test.run("as Steve kick Alex bye"), "[Steve] [ObsaRo] Successfully kicked Alex");
            assertShows(test.run("as Steve obsaro group list"), "[Steve] [ObsaRo] You do not have permission");
            test.run("obsaro permission add mods super");
            // bs works as the same command as obsaro, and with super Steve may now list groups.
            assertShows(test.run("as Steve bs group list"), "[Steve]   Groups:");
            test.run("obsaro permission remove mods kick");
            // Removing kick takes effect at once, even though Steve still holds super.
            assertShows(test.run("as Steve kick Alex bye"), "[Steve] [ObsaRo] You do not have permission");
            // The row shows the removal and the grant as the integers 0 and 1.
            assertEquals(List.of("0 1"), test.query("SELECT kick, super FROM `GROUPS` WHERE group_name = 'mods'"));
            // A second connection can write after these permission changes, so none of them left
            // the file locked.
            test.updateElsewhere("UPDATE `GROUPS` SET kick = 1");

            // Unknown permission names, unknown groups and missing arguments are each reported
            // without changing anything.
            assertShows(test.run("obsaro permission add mods fly"), "Permission fly does not exist");
            assertShows(test.run("obsaro permission add nobody ban"), "Group nobody does not exist");
            assertShows(test.run("obsaro permission add mods"), "Please specify a permission");
            assertShows(test.run("obsaro playergroup Nobody mods"), "Player does not exist");
            assertShows(test.run("obsaro playergroup Alex nobody"), "Group does not exist");
            assertShows(test.run("obsaro playergroup Alex"), "Please specify a group to assign");
        }
    }
}
