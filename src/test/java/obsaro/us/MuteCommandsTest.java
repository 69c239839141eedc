/*
 * Checks mute and unmute: muted chat is suppressed, unmute restores it, and the history keeps the
 * reason and duration. The second test covers each refusal in the mute command, then an offline
 * permanent mute and a duplicate one. MUTES holds only active mutes, and MUTE_HISTORY keeps the
 * record.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MuteCommandsTest {
    @Test
    void aMutedPlayerCannotChatUntilUnmuted(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "join Alex");
            assertShows(test.run("mute Steve 1h spamming"), "[Steve] [ObsaRo] You have been muted for 1h because of spamming",
                    "[ObsaRo] Successfully muted Steve");
            String chat = test.run("chat Steve hello");
            assertShows(chat, "[Steve] [ObsaRo] You are currently muted, you cannot speak now");
            // The muted player's line is not broadcast; they see only the refusal.
            assertFalse(chat.contains("<Steve> hello"));
            assertShows(test.run("chat Alex hi"), "<Alex> hi");

            assertShows(test.run("unmute Steve"), "Successfully unmuted Steve", "[Steve] [ObsaRo] Your mute has been lifted, you can speak now");
            assertShows(test.run("chat Steve hello"), "<Steve> hello");
            // mh is another name for mutehistory; the history keeps the duration as it was typed.
            assertShows(test.run("mh Steve"), "Mutes for Steve:", "Muted By: CONSOLE", "Reason: spamming", "Duration: 1h");
            // Unmuting deletes the active mute row.
            assertEquals(List.of(), test.query("SELECT * FROM MUTES"));
            // no statement of the chat or the unmute is left open to keep the database file locked
            test.updateElsewhere("DELETE FROM MUTE_HISTORY");
        }
    }

    @Test
    void muteRefusesWhatItChecksFor(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "join Alex", "join Bob", "quit Bob", "obsaro group create mods",
                    "obsaro permission add mods mute", "obsaro permission add mods muteguard", "obsaro playergroup Alex mods");
            assertShows(test.run("mute"), "Must specify a player to mute");
            assertShows(test.run("mute Steve"), "Must specify a mute duration");
            assertShows(test.run("mute Steve 1h"), "Must specify a mute reason");
            assertShows(test.run("mute Nobody 1h x"), "Invalid player");
            assertShows(test.run("mute Steve 1y x"), "Invalid time");
            // 600 weeks is 4200 days, about 11.5 years, which is over the 10-year cap.
            assertShows(test.run("mute Steve 600w x"), "Invalid mute duration, duration must not exceed 10 years");
            // Alex's group holds muteguard, so even the console cannot mute him.
            assertShows(test.run("mute Alex 1h x"), "Cannot mute Alex, muteguard enabled");
            assertShows(test.run("as Alex mute Alex 1h x"), "[Alex] [ObsaRo] Cannot mute yourself!");
            assertShows(test.run("unmute Steve"), "Steve is not muted");
            assertShows(test.run("mutehistory Nobody"), "Player Nobody does not exist");

            // An offline player can still be muted, and permanent is accepted as a duration.
            assertShows(test.run("mute Bob permanent x"), "Bob is offline, muting in the background", "Successfully muted Bob");
            assertShows(test.run("mute Bob 1h y"), "Cannot mute Bob, already muted");
            // The second mute is refused, so only the first reason, x, is stored.
            assertEquals(List.of("Bob x"), test.query("SELECT name, reason FROM MUTES"));
        }
    }
}
