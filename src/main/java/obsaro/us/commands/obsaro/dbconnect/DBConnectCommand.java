/*
 * Handles the dbconnect subcommand by asking a new DBManager to initialise the database and
 * reporting the boolean outcome to the sender.
 */
package obsaro.us.commands.obsaro.dbconnect;

import obsaro.us.databasemanabers.DBManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class DBConnectCommand {
    public static void dbconnect(CommandSender sender) {

        // create db init class
        DBManager db = new DBManager();
        if (db.databaseInit()) {
            sender.sendMessage(MessageFormatter.success("Database connection established"));
        } else {
            // On failure the sender only gets a pointer to the console.
            sender.sendMessage(MessageFormatter.error("Database connection failed, check console"));
        }

    }
}
