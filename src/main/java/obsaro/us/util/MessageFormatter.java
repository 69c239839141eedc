package obsaro.us.util;

import obsaro.us.obsaro_2;

import net.md_5.bungee.api.ChatColor;

public class MessageFormatter {

    // Variable representing the plugin name
    private static final String pluginName = obsaro_2.getInstance().getName();

    /**
     * Method for formatting an error message for console or in-game
     *
     * @param message the message to format
     */
    public static String error(String message) {
        // Example: error("x") gives "[Name] x" with gray brackets, dark red name and red text; &
        // codes inside the message are translated too.
        return ChatColor.translateAlternateColorCodes('&', String.format("&7[&4%s&7] &c%s", pluginName, message));
    }

    /**
     * Method for formatting a success message for console or in-game
     *
     * @param message the message to format
     */
    public static String success(String message) {
        return ChatColor.translateAlternateColorCodes('&', String.format("&7[&4%s&7] &a%s", pluginName, message));
    }

    /**
     * Method for formatting an info message for console or in-game
     *
     * @param message the message to format
     */
    public static String info(String message) {
        return ChatColor.translateAlternateColorCodes('&', String.format("&7[&4%s&7] &b%s", pluginName, message));
    }

    /**
     * Method to colorize message
     *
     * @param message message to colorize
     * @return colorized message
     */
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
