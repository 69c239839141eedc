/*
 * Enumerates the permission kinds as plain named constants with no data.
 */
package obsaro.us.enums;

public enum  Permissions {
    BAN,

    UNBAN,
    BAN_HISTORY,
    BANGUARD,

    MUTE,
    UNMUTE,
    MUTEGUARD,
    MUTE_HISTORY,

    WARNING,

    KICK,
    KICKGUARD,
    KICK_HISTORY,

    SUPER
}
