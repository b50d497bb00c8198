package com.syrerel.tsu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.server.ConsoleServer;

/** One server run per test class: boots the mod through the start class and reads what the server prints. */
final class Console {
    /**
     * Static and never reset, so it holds everything printed since the first boot in this JVM;
     * type returns only its own part.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static ConsoleServer server;

    /** Starts the server in gameDir, with config/tsu.toml holding toml unless it is null; returns what the start printed. */
    static String boot(Path gameDir, String toml) throws IOException {
        if (toml != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.write(gameDir.resolve("config/tsu.toml"), toml.getBytes(StandardCharsets.UTF_8));
        }
        // Autoflush, so each println reaches the buffer before printed reads it.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        server = new ConsoleServer(gameDir);
        return printed();
    }

    /** Types the console lines; returns what they printed. */
    static String type(String... lines) throws UnsupportedEncodingException {
        // Output already in the buffer is skipped; only what these lines print is returned.
        int from = printed().length();
        for (String line : lines) {
            server.accept(line);
        }
        return printed().substring(from);
    }

    private static String printed() throws UnsupportedEncodingException {
        return printed.toString("UTF-8");
    }
}
