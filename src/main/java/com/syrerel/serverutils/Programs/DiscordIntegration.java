/*
 * Bridges a Minecraft server and Discord text channels through JDA. init builds the bot and
 * registers this one object as a listener on both the Forge event bus and JDA. Game chat, logins,
 * logouts, advancements and player deaths become embeds or plain messages in the configured
 * channel. Messages in that channel are broadcast into game chat, and messages in an optional
 * whitelist channel are looked up as player names and whitelisted. The bot's presence text follows
 * the player count. Both the jda and server fields are dereferenced without null checks by the
 * handlers, so init and setServer must run before events arrive.
 */
package com.syrerel.serverutils.Programs;

import com.syrerel.serverutils.Config;
import com.syrerel.serverutils.Programs.discord.CommandHandler;
import com.syrerel.serverutils.ServerUtils;
import com.syrerel.serverutils.Utils;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.AccountType;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.EmbedBuilder;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.JDA;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.JDABuilder;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.OnlineStatus;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.entities.Activity;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.entities.Guild;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.entities.Message;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.entities.TextChannel;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.events.ReadyEvent;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.events.user.update.GenericUserPresenceEvent;
import com.syrerel.serverutils.repack.net.dv8tion.jda.api.hooks.ListenerAdapter;
import com.syrerel.serverutils.repack.org.apache.commons.lang3.StringEscapeUtils;
import com.mojang.authlib.GameProfile;

import java.awt.Color;
import java.time.OffsetDateTime;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.login.LoginException;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class DiscordIntegration extends ListenerAdapter {
    /**
     * Assigned only by init. Forge registration happens in init just before this is built, and
     * every handler starts by calling getGuildById on it.
     */
    JDA jda;
    /**
     * Set through setServer. It is used for player counts, broadcasting Discord text into game
     * chat and profile lookups for the whitelist.
     */
    MinecraftServer server;

    /**
     * The branches are checked in order, so only the first missing item is reported; for example,
     * an empty token with a zero guild id logs only the token warning. When discordIntegration is
     * true, one of the first four branches always matches. The whitelist warning and the final
     * error can therefore only be reached with discordIntegration false.
     */
    public void init() throws LoginException {
        if (Config.discordIntegration && !Config.discordToken.isEmpty() && Config.guildId != 0 && Config.textChannel != 0) {
            ServerUtils.getLogger().info("Activating Discord Integration.");
            MinecraftForge.EVENT_BUS.register(this);
            // This object is passed as the JDA listener as well, so the Discord callbacks below
            // run on it. A LoginException from build propagates out of init to the caller.
            jda = new JDABuilder(AccountType.BOT).setToken(Config.discordToken).addEventListeners(this).build();
            jda.getPresence().setPresence(OnlineStatus.DO_NOT_DISTURB, Activity.playing("Pre-Initializing..."));
            CommandHandler.init();
        } else if (Config.discordIntegration && Config.discordToken.isEmpty()) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord token. Closing.");
        } else if (Config.discordIntegration && Config.guildId == 0L) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord server. Closing.");
        } else if (Config.discordIntegration && Config.textChannel == 0L) {
            ServerUtils.getLogger().warn("Discord Integration was set to activate, but was missing Discord channel. Closing.");
        } else if (Config.whitelist && Config.whitelistChannel == 0L) {
            ServerUtils.getLogger().warn("Discord Whitelisting was set to activate, but was missing Discord channel. Closing.");
        }
        else {
            ServerUtils.getLogger().error("Discord Integration was trying to activate without being configured to do so. This is bad.");
        }
    }

    /**
     * Must be called before any Discord message or login or logout event is handled, since those
     * paths read the server without a null check.
     */
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void onReady(ReadyEvent event) {
    }

    /**
     * Reacts only to presence changes of the bot's own user that carry at least one activity, and
     * then rewrites the presence from live counts. For example, a func_72394_k count of 3 and a
     * func_72352_l count of 20 give "3/20 players online." with ONLINE status. A count of 0 gives
     * IDLE with "Waiting for players...".
     */
    @Override
    public void onGenericUserPresence(GenericUserPresenceEvent event) {
        if(event.getMember().getUser() == jda.getSelfUser() && !event.getMember().getActivities().isEmpty()){
            if(server.func_184103_al().func_72394_k() > 0)
                jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing(server.func_184103_al().func_72394_k() + "/" + server.func_184103_al().func_72352_l() + " players online."));
            else
                jda.getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
        }
    }

    /**
     * A character class of Unicode ranges, used only to test whether text contains at least one
     * matching character. It never rewrites text itself.
     */
    private final String emo_regex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";

    @Override
    public void onMessageReceived(MessageReceivedEvent event) {
        // Nothing is handled unless the configured guild can be resolved. Both the bridge logic
        // and the whitelist logic below sit inside this check.
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            TextChannel channel = jda.getTextChannelById(Config.textChannel);
            // The length check guards the substring on the next line. A null member excludes
            // messages that have no guild member, so later getMember calls are safe.
            if (channel != null && event.getMessage().getContentRaw().length() > 0 && event.getMember() != null) {
                // runCommand only runs for text starting with "!" because of short-circuit
                // evaluation. If it returns false, control falls through to the relay branch, so
                // an unhandled "!" message in the bridge channel is still shown in game. A handled
                // command is deleted after 2 seconds.
                if (event.getMessage().getContentRaw().substring(0, 1).equals("!") && CommandHandler.runCommand(channel, event.getMember(), event.getMessage(), server)) {
                    event.getMessage().delete().queueAfter(2, TimeUnit.SECONDS);
                } else if (event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                    final StringBuilder message = new StringBuilder(event.getMessage().getContentRaw());
                    String author = event.getAuthor().getName();
                    // The regex matches and the Java-escaped text go to standard output only. The
                    // message sent to the game is not changed by them.
                    final Matcher matcher = Pattern.compile(emo_regex).matcher(message);
                    while(matcher.find()){
                        System.out.println(matcher.group());
                    }
                    System.out.println(StringEscapeUtils.escapeJava(message.toString()));
                    // Each attachment adds " ([Attachment]{ url })", so a message with text "hi"
                    // and one file becomes "hi ([Attachment]{ url })".
                    if (!event.getMessage().getAttachments().isEmpty()) {
                        for (Message.Attachment att : event.getMessage().getAttachments()) {
                            message.append(" ([Attachment]{ ").append(att.getUrl()).append(" })");
                        }
                    }
                    // Produces "[Discord] <name> text", where the name is tinted with the
                    // Minecraft color nearest the member's color as chosen by Utils.
                    // newChatWithLinks turns URLs in the text, such as attachment links, into
                    // clickable chat links.
                    server.func_184103_al().func_148539_a(ForgeHooks.newChatWithLinks("[" + TextFormatting.BLUE + "Discord" + TextFormatting.RESET + "] <" + Utils.getClosestMinecraftColorFromColor(event.getMember().getColor()) + author + TextFormatting.RESET + "> " + message));
                }
            } else if (channel != null && !event.getMessage().getAttachments().isEmpty() && event.getMember() != null && event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                final StringBuilder message = new StringBuilder(event.getMessage().getContentRaw());
                String author = event.getAuthor().getName();
                if (!event.getMessage().getAttachments().isEmpty()) {
                    for (Message.Attachment att : event.getMessage().getAttachments()) {
                        // No leading space is added here because the text before the attachments
                        // is empty.
                        message.append("([Attachment]{ ").append(att.getUrl()).append(" })");
                    }
                }
                server.func_184103_al().func_148539_a(ForgeHooks.newChatWithLinks("[" + TextFormatting.BLUE + "Discord" + TextFormatting.RESET + "] <" + Utils.getClosestMinecraftColorFromColor(event.getMember().getColor()) + author + TextFormatting.RESET + "> " + message));
            }

            // Runs for every guild message, independently of the bridge branches above, including
            // "!" commands.
            if (Config.whitelist) {
                channel = jda.getTextChannelById(Config.whitelistChannel);
                if (channel != null && event.getMember() != null && event.getTextChannel() == channel && !event.getMember().getUser().isBot()) {
                    // The whole raw message is used as the name to look up. A null profile means
                    // nothing is added to the whitelist.
                    GameProfile profile = server.func_152358_ax().func_152655_a(event.getMessage().getContentRaw());
                    if (profile != null) {
                        server.func_184103_al().func_152601_d(profile);
                        ServerUtils.getLogger().info("Added " + profile.getName() + " to whitelist.");
                    }
                    // The message is deleted after 10 seconds whether or not a profile was found.
                    event.getMessage().delete().queueAfter(10, TimeUnit.SECONDS);
                }
            }
        }
    }

    @SubscribeEvent
    public void chatEvent(ServerChatEvent event) {
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            // When the player's world field_72995_K flag is false, the chat goes out as an embed.
            // Otherwise the raw text is sent as a plain message, and empty text is dropped.
            if (!event.getPlayer().field_70170_p.field_72995_K) {
                TextChannel channel = jda.getTextChannelById(Config.textChannel);
                if (channel != null) {

                    String message = event.getMessage();
                    final StringBuilder sb = new StringBuilder();
                    // Splits before each dash and keeps the dash on the following piece; for
                    // example, "1f600-1f601" gives "1f600" and "-1f601". Each piece then goes
                    // through fromCodePoint, which strips dashes, and empty pieces are skipped.
                    final String[] messageTemp = message.split("(?=-)");
                    for (int i = 0; i < messageTemp.length; i++)
                        if (!messageTemp[i].equals(""))
                            sb.append(fromCodePoint(messageTemp[i]));
                    System.out.println(sb);
                    // Only emoji code points (such as 1f600) become emoji; other words and numbers are sent as typed
                    if (Pattern.compile(emo_regex).matcher(sb).find() && sb.codePoints().anyMatch(Character::isSupplementaryCodePoint))
                        message = sb.toString();

                    String username = event.getUsername();
                    EmbedBuilder builder = new EmbedBuilder();
                    // The author line links to the avatar service and uses the player's helm image
                    // for that username as its icon.
                    builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);

                    // A player on a team gets the embed color mapped from the team's color name
                    // through Utils. Any other player gets white.
                    if (event.getPlayer().func_96124_cp() != null)
                        builder.setColor(Utils.translateMCColorToColor(event.getPlayer().func_96124_cp().func_178775_l().func_96297_d()));
                    else
                        builder.setColor(Color.WHITE);
                    builder.setDescription(message);
                    builder.setTimestamp(OffsetDateTime.now());
                    // queue sends the message asynchronously, so the game thread does not wait for
                    // Discord.
                    channel.sendMessage(builder.build()).queue();
                }
            } else {
                if (!event.getMessage().isEmpty()) {
                    TextChannel channel = jda.getTextChannelById(Config.textChannel);
                    if (channel != null)
                        channel.sendMessage(event.getMessage()).queue();
                }
            }
        }
    }

    /**
     * The join embed is optional, but the presence count is refreshed on every login inside the
     * guild check.
     */
    @SubscribeEvent
    public void playerLoginEvent(PlayerEvent.PlayerLoggedInEvent event) {
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            String username = event.player.func_70005_c_();
            TextChannel channel = jda.getTextChannelById(Config.textChannel);
            if (channel != null && Config.joinAnnounce) {
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(username + " has joined the game.");
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.YELLOW);
                channel.sendMessage(builder.build()).queue();
            }
            jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing(server.func_184103_al().func_72394_k() + "/" + server.func_184103_al().func_72352_l() + " players online."));
        }
    }

    @SubscribeEvent
    public void playerLogoutEvent(PlayerEvent.PlayerLoggedOutEvent event) {
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            String username = event.player.func_70005_c_();
            TextChannel channel = jda.getTextChannelById(Config.textChannel);
            if (channel != null && Config.leaveAnnounce) {
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(username + " has left the game.");
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.YELLOW);
                channel.sendMessage(builder.build()).queue();
            }
            // The count is taken minus one, so the number shown excludes the player who is
            // leaving. For example, a count of 1 becomes 0, which switches the bot to IDLE. A
            // count of 5 with a func_72352_l count of 20 shows "4/20 players online.".
            if (server.func_184103_al().func_72394_k() - 1 == 0)
                jda.getPresence().setPresence(OnlineStatus.IDLE, Activity.playing("Waiting for players..."));
            else
                jda.getPresence().setPresence(OnlineStatus.ONLINE, Activity.playing((server.func_184103_al().func_72394_k() - 1) + "/" + server.func_184103_al().func_72352_l() + " players online."));
        }
    }

    @SubscribeEvent
    public void playerAdvancementEvent(AdvancementEvent event) {
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            TextChannel channel = jda.getTextChannelById(Config.textChannel);
            if (Config.advancementAnnounce && channel != null) {
                String username = event.getEntityPlayer().func_70005_c_();
                Advancement advancement = event.getAdvancement();
                DisplayInfo info = advancement.func_192068_c();
                // Advancements whose func_192068_c result is null are not announced. The embed
                // title, description and color all come from that display info, with the color
                // mapped from the func_192291_d frame's color name through Utils.
                if (info != null) {
                    String displayName = info.func_192297_a().func_150260_c();
                    String description = info.func_193222_b().func_150260_c();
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
        Guild guild = jda.getGuildById(Config.guildId);
        if(guild != null) {
            TextChannel channel = jda.getTextChannelById(Config.textChannel);
            // Only player deaths are announced. Other living entities that die are ignored.
            if (Config.deathAnnounce && channel != null && event.getEntity() instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) event.getEntity();
                String username = player.func_70005_c_();
                // The text comes from the damage source formatted for this player, so it matches
                // the death message the game itself builds.
                String deathMessage = event.getSource().func_151519_b(player).func_150260_c();
                EmbedBuilder builder = new EmbedBuilder();
                builder.setAuthor(username, "https://minotar.net/", "https://minotar.net/helm/" + username);
                builder.setDescription(deathMessage);
                builder.setTimestamp(OffsetDateTime.now());
                builder.setColor(Color.BLACK);
                channel.sendMessage(builder.build()).queue();
            }
        }
    }

    /**
     * Returns null if init never reached the JDA build.
     */
    public JDA getJda() {
        return jda;
    }

    // Turns a hex code point (dashes ignored) into its UTF-16 string; non-hex input is returned unchanged
    public String fromCodePoint(String codepoint) {
        // NumberFormatException from parsing is an IllegalArgumentException, so text such as
        // "hello" or hex too large for an int comes back unchanged. Parsing stops at the first
        // non-hex character, so a piece like "1f600 ok" is also returned as typed.
        try {
            int code = Integer.parseInt(codepoint.replaceAll("-", ""), 16);

            if (code < 0x10000)
                return fromCharCode(code);

            // Values from 0x10000 up are split into a UTF-16 surrogate pair. For 0x1F600:
            // subtracting gives 0xF600, the high unit is 0xD800 + 0x3D = 0xD83D and the low unit
            // is 0xDC00 + 0x200 = 0xDE00. A value above the Unicode range makes the String
            // constructor throw IllegalArgumentException, which the catch turns into the unchanged
            // input.
            code -= 0x10000;
            return fromCharCode(0xD800 + (code >> 10), 0xDC00 + (code & 0x3FF));
        }catch(IllegalArgumentException e){
            return codepoint;
        }
    }

    /**
     * Each int is taken as one code point. Surrogate values passed separately become two chars
     * that together form one supplementary character.
     */
    public static String fromCharCode(int ... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }
}
