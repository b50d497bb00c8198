package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A run with the Discord bridge switched on. */
class DiscordBridgeTest {
    static final String TEXT = "[Discord #222222222222222222] ";
    static final String MEMBER = "discord 222222222222222222 Carol #ff0000 ";

    @TempDir
    static Path gameDir;
    static String started;

    @BeforeAll
    static void start() throws IOException {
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
        assertTrue(out.contains(TEXT + "deleted message: !info"), out);
        assertFalse(out.contains("[Chat]"), out);
    }

    @Test
    void helpAndUnknownCommandsAreRelayedLikeAnyMessage() throws UnsupportedEncodingException {
        String out = Console.type(MEMBER + "!info help", MEMBER + "!nothing");
        assertTrue(out.contains("> !info help") && out.contains("> !nothing"), out);
        assertFalse(out.contains("Server Info") || out.contains("deleted"), out);
    }
}
