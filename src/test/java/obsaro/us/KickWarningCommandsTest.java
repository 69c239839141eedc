/*
 * Checks kick and warning commands: what the target, the sender and the server print, and the rows
 * left in KICKS and WARNINGS. Valid kicks and warnings are written to history, while refused kicks
 * leave KICKS empty. A warning to an offline player is still recorded.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KickWarningCommandsTest {
    @Test
    void kickTakesAnOnlinePlayerOffAndIntoTheHistory(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve");
            // A kick of an online player messages them, shows them leaving, and confirms to the
            // sender.
            assertShows(test.run("kick Steve being rude"), "[Steve] [ObsaRo] You have been kicked for being rude",
                    "Steve was kicked from the game", "[ObsaRo] Successfully kicked Steve");
            // Once kicked, Steve is no longer online, so the same kick is refused.
            assertShows(test.run("as Steve kick Steve x"), "Steve is not online");
            // kh is another name for kickhistory; a kick from the console is recorded with CONSOLE
            // as the kicker.
            assertShows(test.run("kh Steve"), "Kicks for Steve:", "Kicked By: CONSOLE", "Reason: being rude");
            assertEquals(List.of("Steve CONSOLE being rude"), test.query("SELECT player_name, kicked_by, kick_reason FROM KICKS"));
        }
    }

    @Test
    void kickRefusesWhatItChecksFor(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            // Alex ends up in mods, which holds kickguard, while Steve has quit and Steven stays
            // online.
            test.run("join Steve", "quit Steve", "join Alex", "join Steven", "obsaro group create mods",
                    "obsaro permission add mods kickguard", "obsaro playergroup Alex mods");
            // Steve is offline: Steven, whose name starts with Steve's, is not the one kicked
            assertShows(test.run("kick Steve x"), "Steve is offline, cannot kick");
            // Steven can still chat, so the refused kick of Steve did not fall back to a player
            // whose name starts with Steve.
            assertShows(test.run("chat Steven still here"), "<Steven> still here");
            assertShows(test.run("kick Alex x"), "Cannot kick Alex, kickguard enabled");
            assertShows(test.run("kick Nobody x"), "Invalid player!");
            assertShows(test.run("kick"), "Must specify a player to kick");
            assertShows(test.run("kick Alex"), "Must specify a kick reason");
            assertShows(test.run("kickhistory Nobody"), "Player Nobody does not exist");
            assertShows(test.run("chat Alex still here"), "<Alex> still here");
            // None of the refused kicks reached the history.
            assertEquals(List.of(), test.query("SELECT * FROM KICKS"));
        }
    }

    @Test
    void warningsReachAnOnlinePlayerAndTheHistory(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve");
            // An online player hears an anvil sound as well as seeing the warning text.
            assertShows(test.run("warning give Steve stop griefing"), "[Steve] (sound BLOCK_ANVIL_LAND)",
                    "[Steve] [ObsaRo] You have received a warning: stop griefing", "[ObsaRo] Player has been warned");
            test.run("quit Steve");
            // warn is another name for warning, and a warning given while the player is offline
            // still goes into history.
            assertShows(test.run("warn give Steve last chance"), "Player not online, warning added to history");

            assertShows(test.run("warning list Steve"), "Warnings for Steve:", "Warned By: CONSOLE",
                    "Warning: stop griefing", "Warning: last chance");
            // The test expects both rows in the order the warnings were given.
            assertEquals(List.of("Steve CONSOLE stop griefing", "Steve CONSOLE last chance"),
                    test.query("SELECT player_name, warned_by, warning FROM WARNINGS"));
            // Each missing argument gets its own message.
            assertShows(test.run("warning"), "Must specify a warning action");
            assertShows(test.run("warning give"), "Must specify a player to give a warning to");
            assertShows(test.run("warning give Steve"), "Must specify a warning");
            assertShows(test.run("warning list"), "Must specify a player to list warnings");
        }
    }
}
