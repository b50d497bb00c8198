/*
 * Bridges a Minecraft server and a Discord text channel in both directions through one object that
 * is registered both on the Forge event bus and as a JDA listener. init must run first: it checks
 * the Discord settings, logs the bot in and registers those listeners. The server reference comes
 * from setServer or from the first login or logout event. Discord messages in the configured
 * channel are rebroadcast as Minecraft chat, messages starting with '!' go to CommandHandler, and
 * a separate whitelist channel adds named players; Minecraft chat, joins, leaves, advancements and
 * deaths return as embeds while the bot's presence tracks the player count.
 */
package com.syrerel.tsu.Programs;

import com.syrerel.tsu.Programs.discord.CommandHandler;
import com.syrerel.tsu.ServerUtils;
import com.syrerel.tsu.Utils;
import com.syrerel.tsu.handlers.Configs;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.time.OffsetDateTime;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.AccountType;
import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.ReadyEvent;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.events.user.update.GenericUserPresenceEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.WhitelistEntry;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DiscordIntegration extends ListenerAdapter {
    
    /**
     * Set in init; every handler below reads it without a null check.
     */
    JDA jda;
    /**
     * Supplied by setServer at server start, or picked up by the login and logout handlers if
     * still null; presence updates and relays read it.
     */
    MinecraftServer server;
    
    public void init() throws LoginException {
        // All four settings must be present: the flag on, a non-empty token, and non-zero guild
        // and channel ids. Otherwise the chain below logs a warning and nothing is registered.
        if (Configs.CategoryDiscord.discordIntegration.get() &&
                !Configs.CategoryDiscord.discordToken.get().isEmpty() &&
                Configs.CategoryDiscord.guildId.get() != 0 &&
                Configs.CategoryDiscord.textChannel.get() != 0) {
            ServerUtils.getLogger().info("Activating Discord Integration.");
            // Registered here on the Forge bus and, on the next line, as a JDA listener, so this
            // one instance receives both Minecraft and Discord events.
            MinecraftForge.EVENT_BUS.register(this);
            // A LoginException from build() propagates to the caller; commonSetup in ServerUtils
            // catches it and only prints it.
            jda = new JDABuilder(AccountType.BOT).setToken(Configs.CategoryDiscord.discordToken.get()).addEventListeners(this).build();
            // This first presence is later replaced by onGenericUserPresence and by the lifecycle
            // handlers in ServerUtils.
            jda.getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Initializing..."));
            
            CommandHandler.init();
        }
        else if (Configs.CategoryDiscord.discordIntegration.get() && Configs.CategoryDiscord.discordToken.get().isEmpty()) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord token. Closing.");
        }
        else if (Configs.CategoryDiscord.discordIntegration.get() && Configs.CategoryDiscord.guildId.get() == 0) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord server. Closing.");
        }
        else if (Configs.CategoryDiscord.discordIntegration.get() && Configs.CategoryDiscord.textChannel.get() == 0) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord channel. Closing.");
        }
        else if (Configs.CategoryDiscord.whitelist.get() && Configs.CategoryDiscord.whitelistChannel.get() == 0) {
            ServerUtils.getLogger().warn("Discord Whitelisting was set to activate, but was missing Discord channel. Closing.");
        }
        else {
            ServerUtils.getLogger().error("Discord Integration was trying to activate without being configured to do so. This is bad.");
        }
    }
    
    public DiscordIntegration() {}
    
    public void setServer(MinecraftServer server) {
        this.server = server;
    }
    
    @Override
    public void onReady(ReadyEvent event) {
    
    }
    
    @Override
    public void onGenericUserPresence(GenericUserPresenceEvent event) {
        // Reacts only to presence changes of the bot's own user that carry at least one activity,
        // and overwrites that activity with the live player count.
        if (event.getMember().getUser() == jda.getSelfUser()) {
            if (!event.getMember().getActivities().isEmpty()) {
                // A positive count shows as ONLINE with count over max, e.g. 3 of 20 gives '3/20
                // players online.'; zero falls back to IDLE and 'Waiting for players...'.
                if (server.func_184103_al().func_72394_k() > 0) {
                    jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing(server.func_184103_al().func_72394_k() + "/" + server.func_184103_al().func_72352_l() + " players online."));
                }
                else {
                    jda.getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
                }
            }
        }
    }
    
    /**
     * A single character-class pattern, compiled at each use; chatEvent needs a match on it as one
     * of two conditions before it sends decoded text.
     */
    private final String emo_regex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";
    
    @Override
    public void onMessageReceived(MessageReceivedEvent event) {
        // The guild lookup only gates the handler: if the configured guild is not visible to the
        // bot, nothing below runs, whitelisting included.
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
            
            // Needs non-empty raw text and a member, which JDA supplies only for guild messages;
            // attachment-only messages with empty text fall through to the else-if below.
            if (channel != null && event.getMessage().getContentRaw().length() > 0 && event.getMember() != null) {
                // A leading '!' from any channel the bot sees is offered to CommandHandler. The
                // command message is deleted two seconds later only when runCommand returns true;
                // otherwise it may still be relayed as chat.
                if (event.getMessage().getContentRaw().substring(0, 1).equals("!") && CommandHandler.runCommand(channel, event.getMember(), event.getMessage(), server)) {
                    event.getMessage().delete().queueAfter(2, TimeUnit.SECONDS);
                }
                else if (event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                    StringBuilder message = new StringBuilder(event.getMessage().getContentRaw());
                    String author = event.getAuthor().getName();
                    Matcher matcher = Pattern.compile(emo_regex).matcher(message);
                    while (matcher.find()) {
                        System.out.println(matcher.group());
                    }
                    // Each attachment URL is appended in brackets, e.g. 'hi' with one file becomes
                    // 'hi ([Attachment]{ url })'. newChatWithLinks then makes the URLs clickable.
                    if (!event.getMessage().getAttachments().isEmpty()) {
                        for (Message.Attachment att : event.getMessage().getAttachments()) {
                            message.append(" ([Attachment]{ ").append(att.getUrl()).append(" })");
                        }
                    }
                    // The author name is tinted with the Minecraft color nearest to the member's
                    // Discord color, and the line is prefixed with a blue '[Discord]' tag.
                    server.func_184103_al().func_148539_a(ForgeHooks.newChatWithLinks("[" + TextFormatting.BLUE + "Discord" + TextFormatting.RESET + "] <" + Utils.getClosestMinecraftColorFromColor(event.getMember().getColor()) + author + TextFormatting.RESET + "> " + message));
                }
            }
            else if (channel != null && !event.getMessage().getAttachments().isEmpty() && event.getMember() != null && event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                StringBuilder message = new StringBuilder(event.getMessage().getContentRaw());
                String author = event.getAuthor().getName();
                if (!event.getMessage().getAttachments().isEmpty()) {
                    for (Message.Attachment att : event.getMessage().getAttachments()) {
                        message.append("([Attachment]{ ").append(att.getUrl()).append(" })");
                    }
                }
                server.func_184103_al().func_148539_a(ForgeHooks.newChatWithLinks("[" + TextFormatting.BLUE + "Discord" + TextFormatting.RESET + "] <" + Utils.getClosestMinecraftColorFromColor(event.getMember().getColor()) + author + TextFormatting.RESET + "> " + message));
            }
            
            // Whitelisting runs after the relay above and independently of it, but still inside
            // the guild check.
            if (Configs.CategoryDiscord.whitelist.get()) {
                channel = jda.getTextChannelById(Configs.CategoryDiscord.whitelistChannel.get());
                
                if (channel != null && event.getMember() != null && event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                    // The whole raw message is taken as a player name and looked up through
                    // func_152358_ax().func_152655_a. A non-null profile is wrapped in a
                    // WhitelistEntry and added; a null result is ignored without any reply.
                    GameProfile profile = server.func_152358_ax().func_152655_a(event.getMessage().getContentRaw());
                    if (profile != null) {
                        server.func_184103_al().func_152599_k().func_152687_a(new WhitelistEntry(profile));
                        ServerUtils.getLogger().info("Added " + profile.getName() + " to whitelist.");
                    }
                    
                    // The message is deleted ten seconds later whether or not a profile was found.
                    event.getMessage().delete().queueAfter(10, TimeUnit.SECONDS);
                }
            }
        }
    }
    
    @SubscribeEvent
    public void chatEvent(ServerChatEvent event) {
        // Nothing is sent unless the configured guild resolves; the test on field_72995_K then
        // chooses between an embed and a plain-text send.
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            if (!event.getPlayer().field_70170_p.field_72995_K) {
                TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
                if (channel != null) {
                    String message = event.getMessage();
                    StringBuilder sb = new StringBuilder();
                    // Splitting on the lookahead '(?=-)' keeps each hyphen on the piece after it,
                    // e.g. '1f600-1f601' becomes '1f600' and '-1f601'; fromCodePoint strips the
                    // hyphen before parsing.
                    String[] messageTemp = message.split("(?=-)");
                    for (int i = 0; i < messageTemp.length; i++) {
                        if (!messageTemp[i].equals("")) {
                            // A piece that is not valid hex comes back unchanged, hyphen included,
                            // so plain text such as 'hello-world' rebuilds to itself.
                            sb.append(fromCodePoint(messageTemp[i]));
                        }
                    }
                    System.out.println(sb);
                    // Only emoji code points (such as 1f600) become emoji; other words and numbers are sent as typed
                    if (Pattern.compile(emo_regex).matcher(sb).find() && sb.codePoints().anyMatch(Character::isSupplementaryCodePoint)) {
                        // Both tests must pass. For example, 'abc' parses as hex to U+0ABC, which
                        // is a BMP character, so the supplementary test fails and 'abc' is sent as
                        // typed.
                        message = sb.toString();
                    }
                    String username = event.getUsername();
                    EmbedBuilder builder = new EmbedBuilder();
                    // The avatar URL is the username appended to minotar.net's helm path.
                    builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                    // With a team from func_96124_cp, the team's color name is mapped through
                    // Utils.translateMCColorToColor; without a team the embed is white.
                    if (event.getPlayer().func_96124_cp() != null) {
                        builder.setColor(Utils.translateMCColorToColor(event.getPlayer().func_96124_cp().func_178775_l().func_96297_d()));
                    }
                    else {
                        builder.setColor(Color.WHITE);
                    }
                    builder.setDescription(message);
                    builder.setTimestamp(OffsetDateTime.now());
                    channel.sendMessage(builder.build()).queue();
                }
            }
            else {
                if (!event.getMessage().isEmpty()) {
                    TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
                    if (channel != null) {
                        channel.sendMessage(event.getMessage()).queue();
                    }
                }
            }
        }
    }
    
    @SubscribeEvent
    public void playerLoginEvent(PlayerEvent.PlayerLoggedInEvent event) {
        // Takes the server from the joining entity if setServer has not supplied it yet, so the
        // presence update below has a server to read.
        if (server == null) {
            server = event.getEntity().func_184102_h();
        }
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            String username = event.getPlayer().func_200200_C_().func_150254_d();
            TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
            if (channel != null && Configs.CategoryDiscord.joinAnnounce.get()) {
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(username + " has joined the game.");
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.YELLOW);
                channel.sendMessage(builder.build()).queue();
            }
            
            // Presence is refreshed on every join, whether or not join announcements are on, e.g.
            // '4/20 players online.'.
            jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing(server.func_184103_al().func_72394_k() + "/" + server.func_184103_al().func_72352_l() + " players online."));
        }
    }
    
    @SubscribeEvent
    public void playerLogoutEvent(PlayerEvent.PlayerLoggedOutEvent event) {
        if (server == null) {
            server = event.getEntity().func_184102_h();
        }
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            String username = event.getPlayer().func_200200_C_().func_150254_d();
            
            TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
            if (channel != null && Configs.CategoryDiscord.leaveAnnounce.get()) {
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(username + " has left the game.");
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.YELLOW);
                channel.sendMessage(builder.build()).queue();
            }
            
            // The zero test on func_71233_x and the count shown from func_72394_k both subtract
            // one, treating the leaving player as still counted. A value of 1 goes idle, and 3 of
            // 20 shows '2/20 players online.'.
            if (server.func_71233_x() - 1 == 0) {
                jda.getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
            }
            else {
                jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing((server.func_184103_al().func_72394_k() - 1) + "/" + server.func_184103_al().func_72352_l() + " players online."));
            }
        }
    }
    
    @SubscribeEvent
    public void playerAdvancementEvent(AdvancementEvent event) {
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
            if (Configs.CategoryDiscord.advancementAnnounce.get() && channel != null) {
                String username = event.getPlayer().func_200200_C_().func_150254_d();
                Advancement advancement = event.getAdvancement();
                DisplayInfo info = advancement.func_192068_c();
                // Only advancements with display info are announced; a null from func_192068_c
                // skips the announcement.
                if (info != null) {
                    String displayName = info.func_192297_a().func_150254_d();
                    String description = info.func_193222_b().func_150254_d();
                    // The embed color is the color name chained off func_192291_d, looked up in
                    // Utils' color map.
                    Color color = Utils.translateMCColorToColor(info.func_192291_d().func_193229_c().func_96297_d());
                    EmbedBuilder builder = new EmbedBuilder();
                    builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                    builder.setTitle("Reached goal: \"" + displayName + "\"");
                    builder.setDescription(description);
                    builder.setTimestamp(OffsetDateTime.now());
                    builder.setColor(color);
                    channel.sendMessage(builder.build()).queue();
                }
            }
        }
    }
    
    @SubscribeEvent
    public void playerDeathEvent(LivingDeathEvent event) {
        Guild guild = jda.getGuildById(Configs.CategoryDiscord.guildId.get());
        if (guild != null) {
            TextChannel channel = jda.getTextChannelById(Configs.CategoryDiscord.textChannel.get());
            // LivingDeathEvent fires for any living entity, so deaths of non-players are filtered
            // out here.
            if (Configs.CategoryDiscord.deathAnnounce.get() && channel != null && event.getEntity() instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) event.getEntity();
                String username = player.func_200200_C_().func_150254_d();
                // The embed body is the text func_151519_b builds for this player from the damage
                // source.
                String deathMessage = event.getSource().func_151519_b(player).func_150254_d();
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(deathMessage);
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.BLACK);
                channel.sendMessage(builder.build()).queue();
            }
        }
    }
    
    public JDA getJda() {
        return this.jda;
    }
    
    /**
     * Turns a hex string, with hyphens removed, into the character it encodes. Anything
     * Integer.parseInt rejects, such as 'hi', or 'ffffffff', which overflows int, is returned
     * unchanged, because NumberFormatException is an IllegalArgumentException.
     */
    public String fromCodePoint(String codepoint) {
        try {
            int code = Integer.parseInt(codepoint.replaceAll("-", ""), 16);
            // Code points beyond the BMP are encoded as a surrogate pair
            if (code < 0x10000) {
                return fromCharCode(code);
            }
            // Worked example: '1f600' parses to 0x1F600, and subtracting 0x10000 gives 0xF600.
            // Then 0xF600 >> 10 is 0x3D, giving 0xD83D, and 0xF600 & 0x3FF is 0x200, giving
            // 0xDE00.
            code -= 0x10000;
            // A very large value such as '7fffffff' yields a high value outside the code point
            // range. The String constructor then throws IllegalArgumentException, which is caught
            // below, and the input is returned.
            return fromCharCode(0xD800 + (code >> 10), 0xDC00 + (code & 0x3FF));
        }
        catch (IllegalArgumentException e) {
            return codepoint;
        }

    }
    
    /**
     * Uses String(int[], int, int); surrogate values passed one per element become adjacent chars
     * that form a pair.
     */
    public static String fromCharCode(int... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }
    
}
