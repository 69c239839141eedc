/*
 * Guards a database rebuild behind a confirmation step. A bare init only prints warnings; init
 * followed by confirm calls SQLManager.initDatabase and reports whether it succeeded.
 */
package obsaro.us.commands.obsaro.init;

import obsaro.us.databasemanabers.SQLManager;
import obsaro.us.util.MessageFormatter;

import org.bukkit.command.CommandSender;

public class InitCommand {

    public static void init(CommandSender sender, String[] args){
        SQLManager sql = new SQLManager();
        // args[0] is the subcommand word itself, so a length of 1 means nothing followed init.
        if (args.length == 1){
            sender.sendMessage(MessageFormatter.info("This command will clear all " +
                    "data in the the current database!"));
            sender.sendMessage(MessageFormatter.info("If you are certain you want to " +
                    "continue, run &e/bs init confirm"));
        }
        else if (args.length == 2){
            // Any second word other than confirm, compared ignoring case, does nothing. More than
            // two arguments also produce no message.
            if (args[1].equalsIgnoreCase("confirm")){
                sender.sendMessage(MessageFormatter.info("Wiping Database"));
                sender.sendMessage(MessageFormatter.info("Building Clean Database"));
                if (sql.initDatabase()){
                    sender.sendMessage(MessageFormatter.success("Database Build Done"));
                }
                else {
                    sender.sendMessage(MessageFormatter.error("Error building database, check console for errors"));
                }
            }

        }
    }
}
