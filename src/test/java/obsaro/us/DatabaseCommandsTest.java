/*
 * Drives the console commands that rebuild, update and reconnect the database, then checks the
 * tables with plain SQL. Every test gets a fresh plugins folder from JUnit. The first three start
 * from a database wiped by obsaro init confirm; the last starts against a MySQL port that nothing
 * listens on.
 */
package obsaro.us;

import static obsaro.us.TestServer.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseCommandsTest {
    @Test
    void initAsksForConfirmationThenWipesTheDatabase(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "ban Steve 1d griefing", "obsaro group create mods");
            // Without confirm, init only prints the warning, and the PLAYERS query proves that
            // nothing was dropped.
            assertShows(test.run("obsaro init"), "If you are certain you want to continue, run /bs init confirm");
            assertEquals(List.of("Steve"), test.query("SELECT player_name FROM PLAYERS"));

            assertShows(test.run("bs init confirm"), "Database Build Done");
            assertEquals(List.of(), test.query("SELECT * FROM PLAYERS"));
            assertEquals(List.of(), test.query("SELECT * FROM BANS"));
            // After the rebuild only the default member row remains, and its permission columns
            // read 0 from the DEFAULT 0 in the create query; the mods group is gone.
            assertEquals(List.of("member 0 0 0"), test.query("SELECT group_name, ban, super, warning FROM `GROUPS`"));
        }
    }

    @Test
    void updatedbKeepsTheDataAndAddsMissingTablesAndPermissions(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            // Dropping a table and a permission column mimics a database built before either
            // existed.
            test.update("DROP TABLE WARNINGS");
            test.update("ALTER TABLE `GROUPS` DROP COLUMN kickguard");
            test.update("INSERT INTO PLAYERS VALUES('Steve', 'some-uuid', 'member')");

            assertShows(test.run("obsaro updatedb"), "Updating Database", "Database Update Complete");
            assertEquals(List.of("Steve member"), test.query("SELECT player_name, player_group FROM PLAYERS"));
            // kickguard is added back with 0 for the existing member row, the default in the ALTER
            // TABLE, while the PLAYERS row survives.
            assertEquals(List.of("member 0"), test.query("SELECT group_name, kickguard FROM `GROUPS`"));
            // The warning lands in the WARNINGS table that updatedb created again.
            assertShows(test.run("warning give Steve careful"), "Player not online, warning added to history");
            assertEquals(List.of("careful"), test.query("SELECT warning FROM WARNINGS"));
        }
    }

    @Test
    void dbconnectConnectsAgain(@TempDir File plugins) throws Exception {
        try (TestServer test = TestServer.initialised(plugins)) {
            test.run("join Steve", "ban Steve 1d griefing");
            assertShows(test.run("obsaro dbconnect"), "Database connection established");
            // the old connection is gone, so the new one may write
            test.run("unban Steve", "join Steve");
            // An empty BANS table shows that the unban was written through the new connection.
            assertEquals(List.of(), test.query("SELECT * FROM BANS"));
        }
    }

    @Test
    void dbconnectToAMysqlServerThatIsNotThereFails(@TempDir File plugins) throws Exception {
        // Opening port 0 and closing the socket again gives a local port that is very likely
        // unused, so the MySQL connect is refused.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String config = "database:\n  type: mysql\n  host: localhost\n  port: " + port
                + "\n  database: obsaro\n  user: obsaro\n  password: obsaro\ndebug: false\n";
        // The plug-in fails to connect at start-up, and dbconnect fails again the same way.
        try (TestServer test = new TestServer(plugins, config, 50)) {
            assertShows(test.output(), "Failed to connect to MySQL Database");
            assertShows(test.run("obsaro dbconnect"), "Database connection failed, check console");
        }
    }
}
