package obsaro.us.util;

import java.util.UUID;

public class UUIDUtil {

    /**
     * Method for generating an id for a history entry
     *
     * @return a new random UUID as text
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
