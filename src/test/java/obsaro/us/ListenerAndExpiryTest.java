/*
 * Checks the join listener and the background task that lifts expired punishments. Joins add
 * unknown players to the member group and update the stored name of a known UUID. With 1 ms ticks
 * the task runs often enough that bans and mutes whose end_time is in the past are removed within
 * seconds.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenerAndExpiryTest {
    @Test
    void joinRecordsANewPlayerAndRenamesAKnownOne(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            assertShows(test.run("join Steve"), "Player doesn't exist in database. Adding...");
            // A first join stores the player in the default member group.
            assertEquals(1, test.query("SELECT * FROM PLAYERS WHERE player_name = 'Steve' AND player_group = 'member'").size());
            String uuid = test.query("SELECT player_uuid FROM PLAYERS").get(0);

            test.run("quit Steve");
            assertShows(test.run("join Steve"), "Player name matches database stored name. Moving on...");
            // Changing the stored name mimics a player who joined again under a new name with the
            // same UUID.
            test.update("UPDATE PLAYERS SET player_name = 'OldSteve'");
            test.run("quit Steve");
            assertShows(test.run("join Steve"), "Player name does not match database stored name. Updating...");
            // The name is rewritten but the UUID stays the same, so one row remains.
            assertEquals(List.of("Steve " + uuid), test.query("SELECT player_name, player_uuid FROM PLAYERS"));
        }
    }

    @Test
    void theSchedulerLiftsBansAndMutesThatHaveEnded(@TempDir File plugins) throws Exception {
        // a tick of 1 ms: the tasks run every 600 ms
        try (TestServer test = new TestServer(plugins, null, 1)) {
            // Bob quits before his ban, so the list covers an online ban, an offline ban and a
            // mute.
            test.run("obsaro init confirm", "join Steve", "join Alex", "join Bob", "quit Bob",
                    "ban Alex 1d x", "ban Bob 1d y", "mute Steve 1d z");
            // A past end_time makes Alex's ban and Steve's mute due, while Bob's ban keeps its
            // one-day end.
            test.update("UPDATE BANS SET end_time = '2020-01-01 00:00:00' WHERE name = 'Alex'");
            test.update("UPDATE MUTES SET end_time = '2020-01-01 00:00:00'");

            String output = "";
            // Polls at most 50 times, every 100 ms, so about 5 s in all, for the lift message from
            // the 600 ms task.
            for (int waited = 0; !output.contains("lifted") && waited < 50; waited++) {
                Thread.sleep(100);
                output += test.output();
            }
            assertShows(output, "[Steve] [ObsaRo] Your mute has been lifted, you can speak now");
            // Only Bob's ban, which has not ended, is left.
            assertEquals(List.of("Bob"), test.query("SELECT name FROM BANS"));
            assertEquals(List.of(), test.query("SELECT * FROM MUTES"));
            // Alex may join again and Steve may speak, so the expiry took effect for both.
            assertShows(test.run("join Alex", "chat Steve free"), "Alex joined the game", "<Steve> free");
        }
    }
}
