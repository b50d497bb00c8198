/*
 * Builds the mod's Forge config spec from static state. Static fields initialise in source order.
 * BUILDER comes first. The CategoryDiscord constructor then pushes a "discord" section and defines
 * each value in it. CONFIG calls build() only after that, so every one of those values ends up in
 * the spec. onLoad marks the config as loaded when the event carries this spec, and isConfigLoaded
 * reports that flag.
 */
package com.syrerel.tsu.handlers;

import com.syrerel.tsu.ServerUtils;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.LogMarkers;

@Mod.EventBusSubscriber
public class Configs {
    public static Configs configuration = new Configs();

    private static final String CATEGORY_GENERAL = "general";
    /**
     * Translation keys take the form config.<modid>.discord.<option>, so ServerUtils.getMODID()
     * must already return the id when this class initialises.
     */
    private static final String LANG_KEY_ROOT = "config." + ServerUtils.getMODID();
    private static final String LANG_KEY_GENERAL = LANG_KEY_ROOT + "." + CATEGORY_GENERAL;
    private static final String LANG_KEY_DISCORD = LANG_KEY_ROOT + ".discord";

    /**
     * Shared builder: every define call below appends to it, so it must be created before the
     * general and discord fields.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * CategoryGeneral defines nothing, so constructing it adds no entries to the spec.
     */
    public static CategoryGeneral general = new CategoryGeneral();
    public static CategoryDiscord discord = new CategoryDiscord();

    public static final class CategoryGeneral {
        private CategoryGeneral() {

        }
    }

    /**
     * The values are static fields filled by the private constructor, which runs once, when the
     * discord field above is initialised.
     */
    public static final class CategoryDiscord {
        /**
         * Each handle stays null until the CategoryDiscord constructor has run.
         */
        public static ForgeConfigSpec.BooleanValue discordIntegration;
        public static ForgeConfigSpec.ConfigValue<String> discordToken;
        public static ForgeConfigSpec.ConfigValue<Long> guildId;
        public static ForgeConfigSpec.ConfigValue<Long> textChannel;
        public static ForgeConfigSpec.BooleanValue whitelist;
        public static ForgeConfigSpec.ConfigValue<Long> whitelistChannel;
        public static ForgeConfigSpec.BooleanValue joinAnnounce;
        public static ForgeConfigSpec.BooleanValue leaveAnnounce;
        public static ForgeConfigSpec.IntValue loginGracePeriod;
        public static ForgeConfigSpec.BooleanValue serverStartAnnounce;
        public static ForgeConfigSpec.BooleanValue serverStopAnnounce;
        public static ForgeConfigSpec.BooleanValue advancementAnnounce;
        public static ForgeConfigSpec.BooleanValue deathAnnounce;

        private CategoryDiscord() {
            // push opens the discord section, and every define up to pop() lands inside it.
            BUILDER.comment("Discord Settings").push("discord");
            discordIntegration = BUILDER
                    .comment("Discord Integration Anyone?")
                    .translation(LANG_KEY_DISCORD + ".discordintegration")
                    .define("Discord Integration", false);
            discordToken = BUILDER
                    .comment("The Discord Token for your bot.")
                    .translation(LANG_KEY_DISCORD + ".discordtoken")
                    .define("Discord Token", "");
            // The 0L default makes this a ConfigValue<Long>; a plain 0 would give
            // ConfigValue<Integer> and would not match the declared type.
            guildId = BUILDER
                    .comment("The ID of the server you want the bot to communicate with.")
                    .translation(LANG_KEY_DISCORD + ".guildid")
                    .define("Guild ID", 0L);
            textChannel = BUILDER
                    .comment("The ID of the text channel you want the bot to communicate with.")
                    .translation(LANG_KEY_DISCORD + ".textchannel")
                    .define("Text Channel ID", 0L);

            whitelist = BUILDER
                    .comment("Whitelist people from a channel on Discord (BETA)")
                    .translation(LANG_KEY_DISCORD + ".whitelist")
                    .define("Whitelist from Discord", false);
            whitelistChannel = BUILDER
                    .comment("Channel ID for whitelisting (can't be chatted in).")
                    .translation(LANG_KEY_DISCORD + ".whitelistchannel")
                    .define("Whitelist Channel ID", 0L);

            joinAnnounce = BUILDER
                    .comment("Announce when someone joins the server.")
                    .translation(LANG_KEY_DISCORD + ".joinannounce")
                    .define("Join Announcement", true);
            leaveAnnounce = BUILDER
                    .comment("Announce when someone leaves the server.")
                    .translation(LANG_KEY_DISCORD + ".leaveannounce")
                    .define("Leave Announcement", true);
            serverStartAnnounce = BUILDER
                    .comment("Announce when server starts.")
                    .translation(LANG_KEY_DISCORD + ".serverstart")
                    .define("Server Start Announcement", true);
            serverStopAnnounce = BUILDER
                    .comment("Announce when server stops.")
                    .translation(LANG_KEY_DISCORD + ".serverstop")
                    .define("Server Stop Announcement", true);
            advancementAnnounce = BUILDER
                    .comment("Announce when someone gets an advancement.")
                    .translation(LANG_KEY_DISCORD + ".advancementannounce")
                    .define("Advancement Announcement", true);
            deathAnnounce = BUILDER
                    .comment("Announce when someone dies.")
                    .translation(LANG_KEY_DISCORD + ".deathannounce")
                    .define("Death Announcement", true);
            // Closes the section, so any later definition would sit at the top level again.
            BUILDER.pop();
        }
    }

    /**
     * Must stay below the general and discord fields; placed above them, it would build a spec
     * before any value is defined.
     */
    public static final ForgeConfigSpec CONFIG = BUILDER.build();
    /**
     * Set only by loadConfig and never reset.
     */
    private static boolean configLoaded = false;

    private static void loadConfig() {
        configLoaded = true;
    }

    public static void onLoad(final ModConfig.Loading configEvent) {
        // Compares specs by identity, so load events for other specs are logged but do not set the
        // flag.
        if (configEvent.getConfig().getSpec() == CONFIG) loadConfig();
        ServerUtils.getLogger().debug("Loaded {} config file {}", ServerUtils.getMODID(), configEvent.getConfig().getFileName());
    }

    /**
     * Logs every file change at fatal level under LogMarkers.CORE; it does not reload anything or
     * touch configLoaded.
     */
    public static void onFileChange(final ModConfig.ModConfigEvent configEvent) {
        ServerUtils.getLogger().fatal(LogMarkers.CORE, "{} config just got changed on the file system!", ServerUtils.getMODID());
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

}
