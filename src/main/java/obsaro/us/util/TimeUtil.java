package obsaro.us.util;

import obsaro.us.obsaro_2;
import obsaro.us.managers.ConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class TimeUtil {

    /**
     * Shared by DateTimeFormatter and SimpleDateFormat, so both must read it alike; the
     * zero-padded order also sorts as text.
     */
    private static final String timestampPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * Method for return current time with a format
     *
     * @return formatted time
     */
    public static String getTime() {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern(timestampPattern);
        return dtf.format(LocalDateTime.now());
    }

    /**
     * Method for parsing the duration of time
     *
     * @param duration time amount over the given period
     * @param modifier given period
     * @return completed date in specified timestamp format
     */
    public static String durationParser(int duration, String modifier) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern(timestampPattern);

        String endTime = "";

        // The modifier is m, h, d or w in any case; anything else returns an empty string.
        if (modifier.equalsIgnoreCase("m")) {
            endTime = dtf.format(LocalDateTime.now().plusMinutes(duration));
        } else if (modifier.equalsIgnoreCase("h")) {
            endTime = dtf.format(LocalDateTime.now().plusHours(duration));
        } else if (modifier.equalsIgnoreCase("d")) {
            endTime = dtf.format(LocalDateTime.now().plusDays(duration));
        } else if (modifier.equalsIgnoreCase("w")) {
            endTime = dtf.format(LocalDateTime.now().plusWeeks(duration));
        }

        return endTime;
    }

    /**
     * Method for checking if given date exceeds 10 year maximum
     *
     * @param parsedDuration date to check
     * @return boolean value
     */
    public static boolean durationExceedsMax(String parsedDuration) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timestampPattern);

            Date current = sdf.parse(getTime());
            Date endTime = sdf.parse(parsedDuration);

            // Precision is whole seconds, since both times go through the pattern.
            long diff = endTime.getTime() - current.getTime();

            // A year is taken as 365 days, 31,536,000,000 ms; ten calendar years with leap days
            // come to about 10.005 and count as exceeding.
            double difference_In_Years
                    = (double) diff
                    / (365L * 24 * 60 * 60 * 1000);

            if (difference_In_Years <= 10) {
                return false;
            }
        } catch (ParseException e) {
            // An unparsable value, such as durationParser's result for an unknown modifier, counts
            // as exceeding.
            obsaro_2.log.severe(MessageFormatter.error(e.getMessage()));
            ConfigManager cm = new ConfigManager();
            if (cm.getDebug()) {
                e.printStackTrace();
            }
            return true;
        }

        return true;
    }

    /**
     * Getting the timezone of host
     *
     * @return timezone in three letter format
     */
    public static String getTimezone() {
        Date date = new Date();
        // Gives the host zone's short name, which can differ between standard and daylight time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("zzz");
        return dateFormat.format(date);
    }
}
