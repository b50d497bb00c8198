/*
 * Runs one server for the whole class with the Discord bridge, its text channel and its whitelist
 * channel switched on, then feeds it console lines through Console and checks the printed output.
 * The JDA stubs print what the bot sends as "[Discord #id] ..." lines and each presence change as
 * a "[Discord presence] ..." line. All tests share that server, so each one ends with nobody
 * online and the player counts start again from zero. The stop test carries the highest order
 * value so that it comes after the others, because it shuts the shared server down.
 */
package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** A run with the Discord bridge switched on; each test leaves nobody online. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DiscordBridgeTest {
    /**
     * The prefix the stub TextChannel prints for anything the bot sends; the id is the configured
     * "Text Channel ID".
     */
    static final String TEXT = "[Discord #222222222222222222] ";
    static final String PRESENCE = "[Discord presence] ";
    /**
     * The start of a console line that stands for a message from member Carol, whose role colour
     * is #ff0000, posted in the text channel.
     */
    static final String MEMBER = "discord 222222222222222222 Carol #ff0000 ";

    /**
     * Static, so the whole class shares one directory, which matches the single boot in start.
     */
    @TempDir
    static Path gameDir;
    /**
     * Holds the output of the boot, so activatesAndAnnouncesTheStart can check it after the fact.
     */
    static String started;

    @BeforeAll
    static void start() throws IOException {
        // The stub JDABuilder ignores the token, so any non-empty value lets the bridge come up.
        // MissingTokenTest covers the case where the token is left out.
        started = Console.boot(gameDir, "[discord]\n\"Discord Integration\" = true\n\"Discord Token\" = \"token\"\n"
                + "\"Guild ID\" = 111111111111111111\n\"Text Channel ID\" = 222222222222222222\n"
                + "\"Whitelist from Discord\" = true\n\"Whitelist Channel ID\" = 333333333333333333\n");
    }

    @Test
    void activatesAndAnnouncesTheStart() {
        assertTrue(started.contains("Activating Discord Integration."), started);
        assertTrue(started.contains(TEXT + "embed [Server Announcement] Server started."), started);
    }

    @Test
    void infoCommandSendsLevelNameAndGeneratorType() throws UnsupportedEncodingException {
        String out = Console.type(MEMBER + "!info");
        assertTrue(out.contains(TEXT + "embed **Server Info** Level name: world"), out);
        assertTrue(out.contains("Generator type: DEFAULT"), out);
        // The bridge deletes the command message from the channel after answering it.
        assertTrue(out.contains(TEXT + "deleted message: !info"), out);
        // A command is answered on Discord only and is never broadcast to in-game chat.
        assertFalse(out.contains("[Chat]"), out);
    }

    @Test
    void helpAndUnknownCommandsAreRelayedLikeAnyMessage() throws UnsupportedEncodingException {
        String out = Console.type(MEMBER + "!info help", MEMBER + "!nothing");
        // "> " is the end of the in-game name tag, as in "<§cCarol§r> !info help". Its presence
        // shows that both lines were relayed as chat.
        assertTrue(out.contains("> !info help") && out.contains("> !nothing"), out);
        // Neither line is answered or deleted; only a bare "!info" counts as the command.
        assertFalse(out.contains("Server Info") || out.contains("deleted"), out);
    }

    @Test
    void playerChatGoesToTheChannelInTheTeamColour() throws UnsupportedEncodingException {
        // Steve has no team, while Alex joins with ping 0 on the red team. "add" and "1f600" are
        // both hex digits.
        String out = Console.type("join Steve", "join Alex 0 red", "chat Steve hello there", "chat Alex hi Steve", "chat Steve add",
                "chat Steve 1f600", "leave Steve", "leave Alex");
        // A player without a team gets the colour #ffffff.
        assertTrue(out.contains(TEXT + "embed [Steve] hello there (colour #ffffff)"), out);
        // "1f600" comes out as the emoji U+1F600, while "add", although also hex, stays as typed.
        assertTrue(out.contains(TEXT + "embed [Steve] add (colour") && out.contains(TEXT + "embed [Steve] \ud83d\ude00 (colour"), out);
        assertTrue(out.contains(TEXT + "embed [Alex] hi Steve (colour #ff0000)"), out);
    }

    @Test
    void memberMessagesAreBroadcastAndBotMessagesAreNot() throws UnsupportedEncodingException {
        String out = Console.type(MEMBER + "hi all | https://example.com/cat.png",
                "discordbot 222222222222222222 SomeBot #ff0000 beep", "discordbot 222222222222222222 SomeBot #ff0000 | https://example.com/bot.png",
                "discord 444444444444444444 Dave #ff0000 | https://example.com/elsewhere.png");
        // The text after " | " is carried as an attachment. Carol's #ff0000 role colour becomes
        // the §c code.
        assertTrue(out.contains("[Chat] [\u00a79Discord\u00a7r] <\u00a7cCarol\u00a7r> hi all ([Attachment]{ https://example.com/cat.png })"), out);
        // Messages from bots, and messages in a channel other than the text channel (444...),
        // never reach chat.
        assertFalse(out.contains("beep") || out.contains("bot.png") || out.contains("elsewhere.png"), out);
    }

    @Test
    void joinsAndLeavesAreAnnouncedWithThePlayerCount() throws UnsupportedEncodingException {
        String out = Console.type("join Alex", "join Steve");
        assertTrue(out.contains(TEXT + "embed [Alex] Alex has joined the game."), out);
        // The 20 is the maximum set by the stub MinecraftServer's PlayerList.
        assertTrue(out.contains(PRESENCE + "ONLINE, playing 2/20 players online."), out);

        out = Console.type("leave Steve");
        assertTrue(out.contains(TEXT + "embed [Steve] Steve has left the game."), out);
        assertTrue(out.contains(PRESENCE + "ONLINE, playing 1/20 players online."), out);

        out = Console.type("leave Alex");
        // With zero players online, the presence switches to IDLE with a waiting text instead of a
        // count.
        assertTrue(out.contains(PRESENCE + "IDLE, playing Waiting for players..."), out);
    }

    @Test
    void advancementsWithADisplayAndDeathsAreAnnounced() throws UnsupportedEncodingException {
        // The bare "advancement Steve" has no display, like a hidden advancement.
        String out = Console.type("join Steve", "advancement Steve task Stone Age | Mine stone", "advancement Steve",
                "die Steve fell from a high place", "leave Steve");
        // A task frame is green, so the colour is #00ff00.
        assertTrue(out.contains(TEXT + "embed [Steve] **Reached goal: \"Stone Age\"** Mine stone (colour #00ff00)"), out);
        assertTrue(out.contains(TEXT + "embed [Steve] Steve fell from a high place (colour #000000)"), out);
        // Only one "Reached goal" appears, which shows the advancement without a display was not
        // announced.
        assertTrue(out.indexOf("Reached goal") == out.lastIndexOf("Reached goal"), out);
    }

    @Test
    void presenceUpdateOfTheBotSetsThePlayerCountBack() throws UnsupportedEncodingException {
        Console.type("join Alex");
        // Simulates a presence change of the bot; the bridge answers by putting its player-count
        // presence back.
        String out = Console.type("presence Something else");
        assertTrue(out.contains(PRESENCE + "ONLINE, playing 1/20 players online."), out);
        Console.type("leave Alex");
        out = Console.type("presence Something else");
        assertTrue(out.contains(PRESENCE + "IDLE, playing Waiting for players..."), out);
    }

    @Test
    void whitelistChannelAddsKnownPlayersOnly() throws UnsupportedEncodingException {
        // Joining once records Steve in the profile cache, which is what the whitelist channel
        // looks names up in.
        Console.type("join Steve", "leave Steve");
        String out = Console.type("discord 333333333333333333 Carol #ff0000 Steve", "discord 333333333333333333 Carol #ff0000 Nobody", "whitelist");
        assertTrue(out.contains("Added Steve to whitelist."), out);
        // Nobody never joined, so the lookup fails and Nobody is not added.
        assertFalse(out.contains("Added Nobody"), out);
        assertTrue(out.contains("[Discord #333333333333333333] deleted message: Steve"), out);
        // Every message in the whitelist channel is deleted, whether or not the name was found.
        assertTrue(out.contains("[Discord #333333333333333333] deleted message: Nobody"), out);
        // The "\n" right after Steve shows that no other name follows him in the list.
        assertTrue(out.contains("Whitelisted players: Steve\n"), out);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopIsAnnouncedAndShutsJdaDown() throws UnsupportedEncodingException {
        String out = Console.type("stop");
        assertTrue(out.contains(TEXT + "embed [Server Announcement] Server Stopped."), out);
        assertTrue(out.contains("[Discord] JDA shut down."), out);
    }
}
