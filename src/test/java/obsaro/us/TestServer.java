package obsaro.us;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The stand-in server with ObsaRo loaded from the test class path, its plugins folder in a temporary folder. */
class TestServer implements AutoCloseable {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final File dataFolder;
    final Server server;
    private int seen;

    /** Starts with config.yml as given, or the default one when config is null; a tick lasts tickMillis. */
    TestServer(File pluginsFolder, String config, long tickMillis) throws IOException {
        // Named after the plug-in, as its data folder is pluginsFolder/NAME; file() and the
        // database path rest on it.
        dataFolder = new File(pluginsFolder, "ObsaRo");
        if (config != null) {
            // Files.writeString makes no parent folders, so the folder must exist first; it is
            // written before load so the plug-in reads it when enabled.
            dataFolder.mkdirs();
            Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
        }
        obsaro_2.dbConnection = null; // as in a new server's JVM
        server = new Server(new PrintStream(output, true, StandardCharsets.UTF_8), tickMillis);
        server.load(getClass().getClassLoader(), pluginsFolder);
    }

    /** A started server with a clean database, the tasks running every 600 ticks of 50 ms. */
    static TestServer initialised(File pluginsFolder) throws IOException {
        TestServer test = new TestServer(pluginsFolder, null, 50);
        test.run("obsaro init confirm");
        return test;
    }

    File file(String name) {
        return new File(dataFolder, name);
    }

    /** Types the lines into the server's console and returns what was printed meanwhile. */
    String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        return output();
    }

    /** What was printed since the last call. */
    synchronized String output() {
        // seen counts characters already returned: with 10 read and 25 now printed, this returns
        // the last 15; with nothing new, an empty string.
        String all = output.toString(StandardCharsets.UTF_8);
        String recent = all.substring(seen);
        seen = all.length();
        return recent;
    }

    /** The rows of a query on the plug-in's own connection, each row's columns joined with a space. */
    List<String> query(String sql) throws SQLException {
        return query(obsaro_2.dbConnection, sql);
    }

    /** Changes the database on a connection of its own, as another program would: fails while the plug-in holds a lock. */
    void updateElsewhere(String sql) throws SQLException {
        // A new connection each call, closed on return, so it holds no lock once the update is
        // done.
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + file("obsaro.db"));
             Statement statement = other.createStatement()) {
            statement.executeUpdate(sql);
        }
    }

    private static List<String> query(Connection connection, String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery(sql)) {
            while (result.next()) {
                List<String> row = new ArrayList<>();
                // JDBC columns count from 1.
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    // An SQL NULL gives null here, which String.join writes as "null": a row of 1
                    // and NULL reads "1 null".
                    row.add(result.getString(i));
                }
                rows.add(String.join(" ", row));
            }
        }
        return rows;
    }

    /** Changes the database on the plug-in's own connection, as SQLite locks it against any other. */
    void update(String sql) throws SQLException {
        try (Statement statement = obsaro_2.dbConnection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }

    /** Fails unless the output holds each of the texts. */
    static void assertShows(String output, String... texts) {
        for (String text : texts) {
            assertTrue(output.contains(text), () -> "expected \"" + text + "\" in:\n" + output);
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
