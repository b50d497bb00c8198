/*
 * Mod entry point that ties configuration, commands and the Discord bridge into the Forge
 * lifecycle. The constructor registers the config file and the mod-bus listeners, joins the Forge
 * bus and adds a JVM shutdown hook. commonSetup then fills Utils' color table before starting the
 * shared static DiscordIntegration, whose color lookups depend on that table. Server start hands
 * the server to the bridge and moves the bot presence from starting to waiting. Both server
 * stopping and JVM shutdown announce the stop and shut JDA down, and a status check lets whichever
 * runs second skip.
 */
package com.syrerel.tsu;

import com.syrerel.tsu.Programs.DiscordIntegration;
import com.syrerel.tsu.commands.CommandEntity;
import com.syrerel.tsu.commands.CommandPing;
import com.syrerel.tsu.commands.CommandServerUtils;
import com.syrerel.tsu.handlers.Configs;

import java.awt.Color;
import java.time.OffsetDateTime;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("tsu")
public class ServerUtils {
    static final String MODID = "tsu";
    static final String NAME = "Server Utils";
    static final String VERSION = "2.0.0";
    
    /**
     * One instance shared by every handler here. It is created eagerly but stays inactive until
     * init logs in, so getJda() stays null when Discord is disabled, unconfigured or fails to log
     * in.
     */
    private static DiscordIntegration discordIntegration = new DiscordIntegration();
    private static Logger logger = LogManager.getLogger();
    
    public ServerUtils() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Configs.CONFIG, "tsu.toml");
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Configs::onLoad);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(Configs::onFileChange);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        
        // Registered on the Forge bus so the @SubscribeEvent lifecycle methods below receive
        // server events; commonSetup listens on the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
        
        // The hook runs shutdown when the JVM exits, which covers exits where serverClosing has
        // not already shut the bot down.
        Runtime.getRuntime().addShutdownHook(new Thread(ServerUtils::shutdown));
    }
    
    public void commonSetup(final FMLCommonSetupEvent event) {
        // Must run before the bridge starts, since relayed messages look up colors in the map that
        // it fills.
        Utils.init();
    
        logger.info("Server Utilities Initializing.");

        if (Configs.CategoryDiscord.discordIntegration.get()) {
            logger.info("Initializing intergalactic robot-hamsters.");
            try {
                discordIntegration.init();
            }
            catch (LoginException e) {
                // A failed login is only printed. Startup continues with getJda() still null, and
                // the later handlers check for that before they touch the bot.
                e.printStackTrace();
            }
        }
    }
    
    @SubscribeEvent
    public void serverStarting(FMLServerStartingEvent event) {
        CommandPing.register(event.getCommandDispatcher());
        CommandServerUtils.register(event.getCommandDispatcher());
        CommandEntity.register(event.getCommandDispatcher());
        if (Configs.CategoryDiscord.discordIntegration.get()) {
            // The server is passed on only when the integration flag is on; the bridge's login and
            // logout handlers can also pick it up themselves.
            discordIntegration.setServer(event.getServer());
            logger.debug("Captured Server");
        }
        // Presence is set only on a connected client, so if the login begun in commonSetup is
        // still in progress this update is skipped.
        if (discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED) {
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Server Starting..."));
        }
    }
    
    @SubscribeEvent
    public void serverStarted(FMLServerStartedEvent event) {
        if (discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED) {
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
        }
        if (Configs.CategoryDiscord.serverStartAnnounce.get() && Configs.CategoryDiscord.discordIntegration.get() && discordIntegration != null && discordIntegration.getJda() != null &&
                discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED) {
            EmbedBuilder builder = new EmbedBuilder();
            builder.setAuthor("Server Announcement");
            builder.setColor(Color.MAGENTA);
            builder.setDescription("Server started.");
            builder.setTimestamp(OffsetDateTime.now());
            discordIntegration.getJda().getTextChannelById(Configs.CategoryDiscord.textChannel.get()).sendMessage(builder.build()).queue();
        }
    }
    
    @SubscribeEvent
    public void serverClosing(FMLServerStoppingEvent event) {
        if (Configs.CategoryDiscord.discordIntegration.get() && discordIntegration.getJda() != null) {
            // Skipped once JDA is shutting down or shut down, so the stop message goes out once
            // even though shutdown runs the same sequence.
            if (discordIntegration.getJda().getStatus() != JDA.Status.SHUTTING_DOWN && discordIntegration.getJda().getStatus() != JDA.Status.SHUTDOWN) {
                if (Configs.CategoryDiscord.serverStopAnnounce.get()) {
                    EmbedBuilder builder = new EmbedBuilder();
                    builder.setAuthor("Server Announcement");
                    builder.setColor(Color.MAGENTA);
                    builder.setDescription("Server Stopped.");
                    builder.setTimestamp(OffsetDateTime.now());
                    discordIntegration.getJda().getTextChannelById(Configs.CategoryDiscord.textChannel.get()).sendMessage(builder.build()).queue();
                }
                
                // Called after the announcement is queued; JDA's shutdown still carries out
                // requests that are already queued.
                discordIntegration.getJda().shutdown();
            }
        }
    }
    
    /**
     * Same stop sequence as serverClosing, run from the JVM shutdown hook. It is static because
     * the hook has no instance, and it uses only the static bridge.
     */
    public static void shutdown() {
        if (Configs.CategoryDiscord.discordIntegration.get() && discordIntegration.getJda() != null) {
            if (discordIntegration.getJda().getStatus() != JDA.Status.SHUTTING_DOWN && discordIntegration.getJda().getStatus() != JDA.Status.SHUTDOWN) {
                if (Configs.CategoryDiscord.serverStopAnnounce.get()) {
                    EmbedBuilder builder = new EmbedBuilder();
                    builder.setAuthor("Server Announcement");
                    builder.setColor(Color.MAGENTA);
                    builder.setDescription("Server Stopped.");
                    builder.setTimestamp(OffsetDateTime.now());
                    discordIntegration.getJda().getTextChannelById(Configs.CategoryDiscord.textChannel.get()).sendMessage(builder.build()).queue();
                }
                
                discordIntegration.getJda().shutdown();
            }
        }
    }
    
    public static Logger getLogger() {
        return logger;
    }

    public static String getVERSION() {
        return VERSION;
    }

    public static String getMODID() {
        return MODID;
    }

    public static String getNAME() {
        return NAME;
    }
    
    /**
     * Instance getter for the static field, so every ServerUtils instance returns the same bridge.
     */
    public DiscordIntegration getDiscordIntegration() {
        return discordIntegration;
    }
    
}
