package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A run with the Discord bridge switched on. */
class DiscordBridgeTest {
    static final String TEXT = "[Discord #222222222222222222] ";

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
}
