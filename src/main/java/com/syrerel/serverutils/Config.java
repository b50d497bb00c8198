/*
 * Static settings shared across the mod. DiscordIntegration treats an empty token or a zero guild
 * or channel id as not configured, so the defaults keep the Discord bridge off while every
 * announcement stays on.
 */
package com.syrerel.serverutils;

public class Config {
    public static boolean discordIntegration = false;
    public static String discordToken = "";
    public static long guildId = 0L;
    public static long textChannel = 0L;
    public static boolean whitelist = false;
    public static long whitelistChannel = 0L;

    public static boolean joinAnnounce = true;
    public static boolean leaveAnnounce = true;
    public static int loginGracePeriod = 0;
    public static boolean serverStartAnnounce = true;
    public static boolean serverStopAnnounce = true;
    public static boolean advancementAnnounce = true;
    public static boolean deathAnnounce = true;
}
