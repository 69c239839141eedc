/*
 * Runs SQLManager.updateDB on request and tells the sender whether the update succeeded.
 */
package obsaro.us.commands.obsaro.updatedb;

import obsaro.us.databasemanabers.SQLManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class UpdateDBCommand {

    public static void updatedb(CommandSender sender){
        SQLManager sql = new SQLManager();

        sender.sendMessage(MessageFormatter.info("Updating Database"));

        // The start message is sent first, so the sender sees it even if the update takes time or
        // fails.
        if (sql.updateDB()){
            sender.sendMessage(MessageFormatter.success("Database Update Complete"));
        }
        else {
            sender.sendMessage(MessageFormatter.error("Database Update failed, check console and logs"));
        }

    }

}
