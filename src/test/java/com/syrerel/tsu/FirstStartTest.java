/*
 * Boots the server with no config file, so the mod writes its own default tsu.toml. The tests then
 * read that file and run the ping, serverutils and entity commands as joined players. All tests
 * share the one server, and each test has its players leave again.
 */
package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A first start, with no config file, and the in-game commands. */
class FirstStartTest {
    /**
     * One directory for the class, shared by the single boot and by writesTheDiscordDefaults.
     */
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
        // A null toml means no config is written beforehand, so the file the test reads is the one
        // the start created.
        Console.boot(gameDir, null);
    }

    @Test
    void writesTheDiscordDefaults() throws IOException {
        String toml = new String(Files.readAllBytes(gameDir.resolve("config/tsu.toml")), StandardCharsets.UTF_8);
        assertTrue(toml.contains("[discord]"), toml);
        assertTrue(toml.contains("\"Discord Integration\" = false"), toml);
        assertTrue(toml.contains("\"Text Channel ID\" = 0"), toml);
        assertTrue(toml.contains("\"Join Announcement\" = true"), toml);
    }

    @Test
    void pingAnswersThePlayersPing() throws IOException {
        // The number after the name is the player's ping, which ping reports back as 42ms.
        String out = Console.type("join Steve 42", "run Steve ping", "leave Steve");
        assertTrue(out.contains("[to Steve] Pong! Your ping is: 42ms"), out);
    }

    @Test
    void serverUtilsAnswersNameAndVersion() throws IOException {
        String out = Console.type("join Steve", "run Steve serverutils", "leave Steve");
        assertTrue(out.contains("[to Steve] Server Utils") && out.contains("2.0.0"), out);
    }

    @Test
    void entityPurgeKeepsPlayersAndNamedOnesAndIsForOpsOnly() throws IOException {
        String out = Console.type("join Bob", "join Alex", "summon zombie", "summon creeper", "summon cow Bessie", "run Bob entity count");
        // Five entities: the two players, the zombie, the creeper and the cow.
        assertTrue(out.contains("[to Bob] There's 5 entities loaded"), out);

        out = Console.type("run Bob entity purge", "run Bob entity count");
        // Bob is not an op, so purge is not available to him and the count stays at 5.
        assertFalse(out.contains("Deleted"), out);
        assertTrue(out.contains("There's 5 entities loaded"), out);

        out = Console.type("op Alex", "run Alex entity purge", "run Alex entity count", "leave Bob", "leave Alex");
        // Alex, once an op, purges 2 entities: the zombie and the creeper. Both players and the
        // named cow Bessie stay.
        assertTrue(out.contains("[to Alex] Deleted 2 entities from the world."), out);
        assertTrue(out.contains("There's 3 entities loaded"), out);
    }
}
