/*
 * Checks that the client config file decides whether the heartbeat plays. The test writes a file
 * with heartbeat off and loads it with a monster close by, then deletes the file and reloads so
 * defaults are written back. The finally block puts every toggle back to true and lets the client
 * settle, because the config and client state outlast this test.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoader;

class ClientConfigTest {
    private final Minecraft mc = Minecraft.m_91087_();

    /** Whether the heartbeat plays within ticks client ticks. */
    private boolean heartbeat(int ticks) {
        // The played list keeps sounds from earlier ticks and tests, so only entries added after
        // this size are searched.
        int before = mc.m_91106_().played.size();
        for (int i = 0; i < ticks; i++) mc.tick();
        return mc.m_91106_().played.subList(before, mc.m_91106_().played.size()).stream()
            .anyMatch(s -> s.sound().toString().equals("selvotro:heartbeat"));
    }

    @Test
    void fileTurnsHeartbeatOffAndMissingFileGetsDefaults() throws Exception {
        TestWorld w = new TestWorld();
        w.player(0.5, 0.5, 0);
        Path dir = Path.of("target", "config-test"), file = dir.resolve("selvotro-client.toml");
        Files.createDirectories(dir);
        Files.writeString(file, "[effects]\nheartbeat = false\n");
        // A monster 3.5 blocks ahead gives the heartbeat a cause, so silence in the first check
        // can only come from the file's heartbeat = false.
        var mama = w.spawn(SelvoTro.MAMA.get(), 0.5, 1, 3.5);
        try {
            ModLoader.loadConfigs(dir);
            assertFalse(heartbeat(80), "heartbeat = false");
            // Loading a file that lacks keys is expected to add the missing ones to it, here
            // staticOverlay with its default true.
            assertTrue(Files.readString(file).contains("staticOverlay = true"), "missing value written");

            Files.delete(file);
            ModLoader.loadConfigs(dir);
            String text = Files.readString(file);
            assertTrue(text.strip().startsWith("#Quiet Town: effects near monsters\n[effects]"), text);
            // Counts comment lines each followed directly by a "key = true" line; seven such pairs
            // means seven entries, each with its comment, all defaulting to true.
            long commented = Pattern.compile("\\s*#.+\\n\\s*\\w+ = true\\n").matcher(text).results().count();
            assertEquals(7, commented, text);
            assertTrue(heartbeat(80), "defaults: heartbeat on");
        } finally {
            // QtConfig.SPEC is static and shared with other tests, so a toggle left false would
            // silence effects there too.
            QtConfig.SPEC.getValues().forEach(v -> v.set(true));
            mama.m_146870_();
            // The result is ignored; the call is only used to run 100 ticks.
            heartbeat(100); // the client's eased state settles before the next test
        }
    }
}
