/*
 * Forge entry point of a server-only mod. preInit fills the color table, loads configuration,
 * stores the logger and starts the Discord bot. Each later lifecycle phase updates the bot's
 * presence text, but only while JDA reports CONNECTED at that moment. Server start registers the
 * commands and hands the server to the Discord bridge. Server stop posts an announcement and then
 * shuts JDA down.
 */
package com.syrerel.serverutils;

import com.syrerel.serverutils.Programs.DiscordIntegration;
import com.syrerel.serverutils.commands.CommandEntity;
import com.syrerel.serverutils.commands.CommandPing;
import com.syrerel.serverutils.commands.CommandServerUtils;
import com.syrerel.serverutils.handlers.ConfigurationHandler;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.EmbedBuilder;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.JDA;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.OnlineStatus;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.entities.Activity;

import java.awt.Color;
import java.time.OffsetDateTime;

import javax.security.auth.login.LoginException;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartedEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.Logger;

/**
 * serverSideOnly with acceptableRemoteVersions "*" lets clients connect whether or not they have
 * the mod. "before:*" asks Forge to load this mod ahead of the others.
 */
@Mod(modid = "tsu", name = "Server Utils", version = "1.1.0", serverSideOnly = true, acceptableRemoteVersions = "*", dependencies = "before:*")
public class ServerUtils
{
    final static String MODID = "tsu";
    final static String NAME = "Server Utils";
    final static String VERSION = "1.1.0";
    /**
     * Created together with the mod instance and never reassigned in this class, so it is never
     * null here. Its jda stays null when the bot was not built.
     */
    private DiscordIntegration discordIntegration = new DiscordIntegration();


    /**
     * Stays null until preInit stores it, and DiscordIntegration.init logs through it.
     */
    private static Logger logger;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        // The order matters here. The color table must exist before any color lookups, the
        // configuration must be loaded before the discordIntegration flag is read, and the logger
        // must be set before init logs through it.
        Utils.init();
        ConfigurationHandler.load(event);
        logger = event.getModLog();
        if(Config.discordIntegration){
            try {
                discordIntegration.init();
            } catch (LoginException e) {
                e.printStackTrace();
            }
        }
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        // A jda that is not yet CONNECTED simply misses this presence update. No retry is made.
        if(discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED ){
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Initializing..."));
        }
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        if(discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED ){
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Post-Initializing..."));
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event){
        event.registerServerCommand(new CommandPing());
        event.registerServerCommand(new CommandServerUtils());
        event.registerServerCommand(new CommandEntity());
        // Without this call, the Discord handlers that read the server would have nothing to use,
        // so it must happen before players join or Discord messages arrive.
        if(Config.discordIntegration)
            discordIntegration.setServer(event.getServer());
        if(discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED ){
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Server Starting..."));
        }
    }

    @Mod.EventHandler
    public void serverStarted(FMLServerStartedEvent event){
        if(discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED ){
            discordIntegration.getJda().getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
        }

        // If the channel id does not resolve, getTextChannelById returns null and the send on that
        // result fails.
        if(Config.serverStartAnnounce && Config.discordIntegration && discordIntegration != null && discordIntegration.getJda() != null && discordIntegration.getJda().getStatus() == JDA.Status.CONNECTED){
            EmbedBuilder builder = new EmbedBuilder();
            builder.setAuthor("Server Announcement");
            builder.setColor(Color.MAGENTA);
            builder.setDescription("Server started.");
            builder.setTimestamp(OffsetDateTime.now());
            discordIntegration.getJda().getTextChannelById(Config.textChannel).sendMessage(builder.build()).queue();
        }
    }

    @Mod.EventHandler
    public void serverClosing(FMLServerStoppingEvent event){
        // A bot that is already shutting down or shut down is left alone. Otherwise the stop
        // announcement is queued first and shutdown is called after it.
        if(Config.discordIntegration && discordIntegration.getJda() != null && (discordIntegration.getJda().getStatus() != JDA.Status.SHUTTING_DOWN && discordIntegration.getJda().getStatus() != JDA.Status.SHUTDOWN)) {
            if(Config.serverStopAnnounce) {
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor("Server Announcement");
                builder.setColor(Color.MAGENTA);
                builder.setDescription("Server Stopped.");
                builder.setTimestamp(OffsetDateTime.now());
                discordIntegration.getJda().getTextChannelById(Config.textChannel).sendMessage(builder.build()).queue();
            }
            discordIntegration.getJda().shutdown();
        }

    }

    /**
     * Returns null if called before preInit.
     */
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

    public DiscordIntegration getDiscordIntegration() {
        return discordIntegration;
    }
}
