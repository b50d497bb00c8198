package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A first start, with no config file. */
class FirstStartTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws IOException {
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
}
