/*
 * Checks each job of the mod end to end by running StandInGame sessions and reading what they
 * print or save. A session prints a "sound ..." line for each sound played and a "frame [...]"
 * line listing the visible toast texts for each frame command. preset writes alert.json before a
 * session and config reads it back afterwards. JUnit gives each test its own @TempDir, so settings
 * never pass from one test to another, while sessions within one test share the folder and its
 * file.
 */
package dev.alert;

import static dev.alert.StandInGame.config;
import static dev.alert.StandInGame.count;
import static dev.alert.StandInGame.play;
import static dev.alert.StandInGame.preset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One session of the stand-in game for each job of the mod.
 */
class AlertJobsTest {
    @TempDir
    Path dir;

    @Test
    void loadsAsClientModAndWritesDefaultConfig() throws Exception {
        // With no alert.json yet, opening only the config screen is expected to leave a default
        // file behind, with toastSeconds 3.0.
        String out = play(dir, "config");
        assertTrue(out.contains("Alert initialized"), out);
        assertTrue(out.contains("Alert settings"), out);
        assertEquals(3.0, config(dir).get("toastSeconds").getAsDouble());
    }

    @Test
    void usesSettingsFromTheFile() throws Exception {
        preset(dir, "{\"lowHealthThreshold\": 10.0}");
        // Health 9 alerts only because the file raises the threshold to 10; the toast shows health
        // out of 20.
        assertTrue(play(dir, "join", "health 9", "tick", "frame").contains("frame [Мало HP, 9.0 / 20]"));
    }

    @Test
    void lowHealthAlertsOncePerDrop() throws Exception {
        // Two ticks at health 5 still give one sound: the alert fires on the drop, not on every
        // tick spent below the threshold.
        String out = play(dir, "join", "health 5", "tick", "tick", "frame");
        assertTrue(out.contains("frame [Мало HP, 5.0 / 20]"), out);
        assertEquals(1, count(out, "sound "));
    }

    @Test
    void buffWarningOnlyForEnabledFiniteEffects() throws Exception {
        // Effect commands read id, amplifier and duration in ticks, and -1 makes haste infinite;
        // after 60 ticks speed has 190 ticks, 9.5 s, left, which the toast shows as 10 sec.
        String out = play(dir, "join", "effect minecraft:speed 0 250", "effect minecraft:luck 0 250",
                "effect minecraft:haste 0 -1", "tick 60", "frame");
        assertTrue(out.contains("frame [Бафф заканчивается, effect.minecraft.speed - 10 сек]"), out);
    }

    @Test
    void durabilityAlertNamesTheItem() throws Exception {
        // 1561 - 1200 leaves 361 uses, about 23%, yet the toast reads 25%: it names the threshold
        // crossed, and the item by its custom name.
        String out = play(dir, "join", "item 0 minecraft:diamond_sword 1561 1200 Old Sword", "tick", "frame");
        assertTrue(out.contains("frame [Прочность 25%, Old Sword]"), out);
    }

    @Test
    void toastsHideWithHudAndExpire() throws Exception {
        // F1 hides the toast along with the HUD; after the second F1, 3.5 s has passed the default
        // 3-second lifetime, so the last frame stays empty too.
        String out = play(dir, "join", "health 5", "tick", "frame", "f1", "frame", "f1", "wait 3500", "frame");
        assertTrue(out.contains("frame [Мало HP, 5.0 / 20]\nframe []\nframe []"), out);

        preset(dir, "{\"enabled\": false}");
        out = play(dir, "join", "health 5", "tick", "frame");
        assertTrue(out.contains("frame []") && !out.contains("sound "), out);
    }

    @Test
    void dragMovesAndSavesTheHud() throws Exception {
        // The expected values fit a starting corner of (145, 270 × 0.28 = 75.6) plus the pointer's
        // move from (150, 80) to (200, 120), that is (50, 40); closing the chat is expected to
        // save them.
        play(dir, "join", "chat", "frame", "click 150 80", "move 200 120", "frame", "release 200 120", "close");
        assertEquals(145.0 + 50, config(dir).get("toastX").getAsDouble(), 0.01);
        assertEquals(270 * 0.28 + 40, config(dir).get("toastY").getAsDouble(), 0.01);
    }

    @Test
    void soundFollowsTheMode() throws Exception {
        preset(dir, "{\"soundMode\": \"VANILLA_EXPERIENCE\", \"soundVolume\": 0.3}");
        // The volume reaches the sound manager unchanged: 0.3 in the file prints as volume 0.3.
        assertTrue(play(dir, "join", "health 5", "tick").contains("sound minecraft:entity.experience_orb.pickup volume 0.3"));
    }

    @Test
    void configScreenSavesEditedValues() throws Exception {
        // Entries are found by translated label keys, while the saved JSON uses field names such
        // as effectSpeed.
        String out = play(dir, "config", "set alert.config.sound_volume 0.4", "set alert.config.sound_mode CUSTOM_WAV",
                "set alert.config.effect.speed false", "set alert.config.buff_warning_seconds 20", "save");
        // ConfigEntry.toString writes "(default " once per entry, so the printed screen is
        // expected to list 22 entries.
        assertEquals(22, count(out, "(default "), out);
        assertEquals(0.4, config(dir).get("soundVolume").getAsDouble());
        assertEquals("CUSTOM_WAV", config(dir).get("soundMode").getAsString());
        assertFalse(config(dir).get("effectSpeed").getAsBoolean());
        assertEquals(20, config(dir).get("buffWarningSeconds").getAsInt());
    }
}
