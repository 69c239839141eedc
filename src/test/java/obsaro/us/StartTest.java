/*
 * Starts a server with a default or a broken configuration and checks what start-up prints and
 * writes. A default start creates config.yml and the SQLite file, and the obsaro command responds.
 * An unknown database type disables the plug-in, so its commands are not registered.
 */
package obsaro.us;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void firstStartWritesConfigCreatesDatabaseAndAnswersTheConsole(@TempDir File plugins) throws Exception {
        try (TestServer test = new TestServer(plugins, null, 50)) {
            assertTrue(test.output().contains("Successfully connected to the database"));
            assertTrue(test.file("config.yml").isFile());
            // The default configuration uses SQLite, so the database is a file in the data folder.
            assertTrue(test.file("obsaro.db").isFile());
            assertTrue(test.run("obsaro").contains("[ObsaRo] Incomplete Command"));
        }
    }

    @Test
    void anUnknownDatabaseTypeDisablesThePlugin(@TempDir File plugins) throws Exception {
        try (TestServer test = new TestServer(plugins, "database:\n  type: oracle\n", 50)) {
            String start = test.output();
            assertTrue(start.contains("Database type invalid, must be mysql or sqlite!"));
            assertTrue(start.contains("Disabling ObsaRo"));
            // The plug-in disables itself without connecting and without an error while enabling.
            assertFalse(start.contains("connected to the database"));
            assertFalse(start.contains("Error occurred while enabling"));
            // Once disabled, the plug-in's commands are unknown to the server.
            assertTrue(test.run("obsaro").contains("Unknown command"));
        }
    }
}
