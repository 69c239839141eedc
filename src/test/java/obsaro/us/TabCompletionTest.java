/*
 * Sends tab completion requests for every command and argument position and checks the offered
 * words. Player slots offer online players, unban and unmute offer only currently banned or muted
 * players, and group slots offer existing groups. A player without the permission is offered
 * nothing.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabCompletionTest {
    @Test
    void everyCommandCompletesItsArguments(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            // Alex is banned and Steve muted, so unban and unmute have exactly one candidate each.
            test.run("join Steve", "join Alex", "ban Alex 1d x", "mute Steve 1h x", "obsaro group create mods");
            // Players are listed in join order.
            String players = "Tab: Steve Alex";
            String times = "Tab: 1m 1h 1d 1w permanent";
            // Each key is the typed line with its trailing space, meaning the next argument is
            // being completed.
            Map<String, String> offered = Map.ofEntries(
                    Map.entry("ban ", players), Map.entry("ban Steve ", times),
                    Map.entry("unban ", "Tab: Alex"),
                    Map.entry("mute ", players), Map.entry("mute Steve ", times),
                    Map.entry("unmute ", "Tab: Steve"),
                    Map.entry("kick ", players), Map.entry("kh ", players), Map.entry("bh ", players), Map.entry("mh ", players),
                    Map.entry("warn ", "Tab: list give"), Map.entry("warning give ", players),
                    Map.entry("obsaro ", "Tab: init group updatedb playergroup permission dbconnect"),
                    Map.entry("obsaro init ", "Tab: confirm"),
                    Map.entry("obsaro group ", "Tab: create delete rename list info members"),
                    Map.entry("obsaro group delete ", "Tab: member mods"), Map.entry("obsaro group delete mods ", "Tab: confirm"),
                    Map.entry("obsaro playergroup ", players), Map.entry("bs playergroup Steve ", "Tab: member mods"),
                    Map.entry("obsaro permission ", "Tab: add remove"),
                    Map.entry("obsaro permission add mods ", "Tab: ban unban ban_history banguard mute unmute muteguard "
                            + "mute_history warning kick kickguard kick_history super"));
            // The tab prefix asks the server for completions of the rest of the line.
            offered.forEach((line, expected) -> assertShows(test.run("tab " + line), expected));
            // a player whose group lacks the permission is offered nothing
            assertShows(test.run("tab as Steve ban "), "[Steve] Tab: \n");
        }
    }
}
