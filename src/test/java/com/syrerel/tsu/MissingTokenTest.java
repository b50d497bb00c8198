/*
 * Boots with the bridge on and no "Discord Token" key. It expects a warning at start, and then
 * expects neither the stop command nor a later ServerUtils.shutdown call to throw.
 */
package com.syrerel.tsu;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A run with the Discord bridge switched on and the token left empty. */
class MissingTokenTest {
    @TempDir
    static Path gameDir;

    @Test
    void warnsAndStopsCleanly() throws IOException {
        String out = Console.boot(gameDir, "[discord]\n\"Discord Integration\" = true\n\"Guild ID\" = 111111111111111111\n"
                + "\"Text Channel ID\" = 222222222222222222\n");
        assertTrue(out.contains("WARN") && out.contains("missing Discord token"), out);
        assertDoesNotThrow(() -> Console.type("stop"));
        // Called after stop has already run, so shutdown must cope with running a second time.
        assertDoesNotThrow(ServerUtils::shutdown);
    }
}
