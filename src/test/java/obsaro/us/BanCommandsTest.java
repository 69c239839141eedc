package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BanCommandsTest {
    /**
     * end_time is stored with a space between date and time. Swapping in "T" makes it ISO text for
     * LocalDateTime.parse. toMinutes truncates, so a gap of up to 59 seconds still passes.
     */
    private static void assertEndsIn(TestServer test, String player, Duration duration) throws Exception {
        LocalDateTime end = LocalDateTime.parse(test.query("SELECT end_time FROM BANS WHERE name = '" + player + "'")
                .get(0).replace(" ", "T"));
        assertTrue(Duration.between(LocalDateTime.now().plus(duration), end).abs().toMinutes() < 1, player + " ends " + end);
    }

    @Test
    void banKicksAnOnlinePlayerAndRefusesHisLogin(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve");
            assertShows(test.run("ban Steve 1d griefing the spawn"), "[Steve] [ObsaRo] You have been banned for griefing the spawn",
                    "Steve was kicked from the game", "[ObsaRo] Successfully banned Steve");
            assertEndsIn(test, "Steve", Duration.ofDays(1));
            // The raw stored text is kept so the login message can be matched character for
            // character.
            String endTime = test.query("SELECT end_time FROM BANS").get(0);

            String login = test.run("join Steve");
            assertShows(login, "[Steve] You are Banned!", "[Steve] Your ban ends: " + endTime,
                    "[Steve] Reason: griefing the spawn", "Steve could not join the game");
            // A refused login must not also show the normal join line.
            assertFalse(login.contains("Steve joined the game"));
            // History keeps the duration as typed ("1d"), not the computed end time.
            assertEquals(List.of("Steve CONSOLE griefing the spawn 1d"),
                    test.query("SELECT player_name, banned_by, ban_reason, ban_duration FROM BAN_HISTORY"));
        }
    }

    @Test
    void banTakesEachDurationUpToTenYears(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            // E quits first so the permanent ban goes down the offline path.
            test.run("join A", "join B", "join C", "join D", "join E", "quit E");
            test.run("ban A 30m x", "ban B 2h x", "ban C 3d x", "ban D 1w x");
            assertEndsIn(test, "A", Duration.ofMinutes(30));
            assertEndsIn(test, "B", Duration.ofHours(2));
            assertEndsIn(test, "C", Duration.ofDays(3));
            assertEndsIn(test, "D", Duration.ofDays(7));
            assertShows(test.run("ban E permanent x"), "E is offline, banning in the background", "Successfully banned E");
            // Permanent is stored as 520 weeks, which is 3640 days and sits just under the
            // ten-year limit of about 3650 days.
            assertEndsIn(test, "E", Duration.ofDays(520 * 7));
            assertEquals(List.of("520w"), test.query("SELECT ban_duration FROM BAN_HISTORY WHERE player_name = 'E'"));
        }
    }

    @Test
    void banRefusesWhatItChecksFor(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "join Alex", "obsaro group create mods", "obsaro permission add mods ban",
                    "obsaro permission add mods banguard", "obsaro playergroup Alex mods");
            assertShows(test.run("ban"), "Must specify a player to ban");
            assertShows(test.run("ban Steve"), "Must specify a ban duration");
            assertShows(test.run("ban Steve 1d"), "Must specify a ban reason");
            assertShows(test.run("ban Nobody 1d x"), "Invalid player");
            assertShows(test.run("ban Steve 1y x"), "Invalid time");
            // 2147483647 is Integer.MAX_VALUE, the largest amount accepted.
            assertShows(test.run("ban Steve xd x"), "Invalid time! Time must be a number and cannot exceed 2147483647");
            // 600 weeks is 4200 days, which is over ten years.
            assertShows(test.run("ban Steve 600w x"), "Invalid ban duration, duration must not exceed 10 years");
            // Alex's group has banguard, so even the console is refused.
            assertShows(test.run("ban Alex 1d x"), "Cannot ban Alex, banguard enabled");
            // Alex's group has the ban permission, so the self check is what refuses him.
            assertShows(test.run("as Alex ban Alex 1d x"), "[Alex] [ObsaRo] Cannot ban yourself!");
            // None of the refused attempts may leave a row.
            assertEquals(List.of(), test.query("SELECT * FROM BANS"));

            test.run("ban Steve 1d x");
            // The second ban is refused and the first reason stays.
            assertShows(test.run("ban Steve 2d y"), "Cannot ban Steve, already banned");
            assertEquals(List.of("Steve x"), test.query("SELECT name, reason FROM BANS"));
        }
    }

    @Test
    void unbanLetsThePlayerBackAndTheHistoryStays(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "ban Steve 1d first", "unban Steve");
            assertShows(test.run("join Steve"), "Steve joined the game");
            assertShows(test.run("unban Steve"), "Steve is not banned");
            assertShows(test.run("unban"), "Must specify a player to unban");
            test.run("ban Steve 2h second");

            // History keeps the lifted ban alongside the current one.
            assertShows(test.run("bh Steve"), "Bans for Steve:", "Banned By: CONSOLE", "Reason: first", "Duration: 1d",
                    "Reason: second", "Duration: 2h");
            assertShows(test.run("banhistory Nobody"), "Player Nobody does not exist");
            assertShows(test.run("banhistory"), "Must specify a player to query");
            // BANS holds only the active ban.
            assertEquals(List.of("second"), test.query("SELECT reason FROM BANS"));
        }
    }
}
