/*
 * Pins down the finer rules behind the alerts: when the health alert re-arms, how buff and
 * durability thresholds are chosen, the toast limit and lifetime, how loaded values are bounded,
 * how a broken file or an out-of-range save is handled, corner-drag and wheel scaling of the HUD
 * box, and the NONE and CUSTOM_WAV sound modes. Each test runs StandInGame sessions in its own
 * @TempDir and reads the printed sounds, frames and log lines or the saved alert.json. customPeak
 * also reads a raw dump of what reached the audio device.
 */
package dev.alert;

import static dev.alert.StandInGame.config;
import static dev.alert.StandInGame.count;
import static dev.alert.StandInGame.play;
import static dev.alert.StandInGame.preset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on, each group in one or two sessions of the stand-in game.
 */
class AlertRulesTest {
    @TempDir
    Path dir;

    @Test
    void healthAlertReArmsOnlyAboveThreshold() throws Exception {
        // Health 5 alerts; 6 does not re-arm, so the return to 5 is silent; 6.5 re-arms, so 4
        // alerts again: two sounds in all.
        String out = play(dir, "join", "health 5", "tick", "health 6", "tick", "health 5", "tick", "health 6.5", "tick", "health 4", "tick");
        assertEquals(2, count(out, "sound "), out);
    }

    @Test
    void buffWarningSlackAmplifierAndSwitchedOffEffects() throws Exception {
        // Effect times count down before the tick handler reads them: 221 is read as 220.
        String out = play(dir, "join", "effect minecraft:speed 0 201", "tick",
                "effect minecraft:speed 0 221", "tick 21", "effect minecraft:speed 0 222", "tick 22",
                "effect minecraft:speed 1 150", "tick");
        // Four speed applications, the last at amplifier 1, are expected to give three sounds.
        assertEquals(3, count(out, "sound "), out);

        preset(dir, "{\"effectSpeed\": false}");
        // With speed switched off in the file, a 100-tick speed effect gives no sound.
        assertEquals(0, count(play(dir, "join", "effect minecraft:speed 0 100", "tick"), "sound "));
    }

    @Test
    void durabilityLowestThresholdNewItemAndSlotGroups() throws Exception {
        // 92 damage out of 100 leaves 8%, which is reported as the lowest threshold it falls
        // under, 10%, rather than 25% or 50%. A differently named item in the same slot alerts
        // again.
        String out = play(dir, "join", "item 0 minecraft:bow 100 92 Bow", "tick", "item 0 minecraft:bow 100 92 Other Bow", "tick", "frame");
        assertTrue(out.contains("frame [Прочность 10%, Bow, Прочность 10%, Other Bow]"), out);

        preset(dir, "{\"checkArmor\": false}");
        // Slot 36 is armour and 40 the offhand: with checkArmor false only the shield, 40 of 100
        // left, is reported, at the 50% threshold.
        out = play(dir, "join", "item 36 minecraft:iron_helmet 100 60 Helmet", "item 40 minecraft:shield 100 60 Shield", "tick", "frame");
        assertTrue(out.contains("frame [Прочность 50%, Shield]"), out);
    }

    @Test
    void toastsKeptToEightAndExpireAfterToastSeconds() throws Exception {
        // Nine shears at 50 of 100 each give nine toasts; only eight are kept, so the first,
        // Shears 0, is expected to be dropped.
        String[] commands = new String[12];
        commands[0] = "join";
        for (int slot = 0; slot < 9; slot++) {
            commands[slot + 1] = "item " + slot + " minecraft:shears 100 50 Shears " + slot;
        }
        commands[10] = "tick";
        commands[11] = "frame";
        String out = play(dir, commands);
        assertFalse(out.contains("Shears 0"), out);
        assertTrue(out.contains("Shears 1") && out.contains("Shears 8"), out);

        preset(dir, "{\"toastSeconds\": 2.0}");
        // With a 2-second lifetime the toast shows at 0 s and at 1.2 s and is gone by 2.2 s.
        out = play(dir, "join", "health 5", "tick", "frame", "wait 1200", "frame", "wait 1000", "frame");
        assertTrue(out.contains("frame [Мало HP, 5.0 / 20]\nframe [Мало HP, 5.0 / 20]\nframe []"), out);
    }

    @Test
    void sanitizeBoundsValuesAndUnknownSoundMode() throws Exception {
        // LOUD is no sound mode, so the pling is expected. Volume 5 is clamped to 1.0, toastScale
        // 9 to 3.0 and buffWarningSeconds 1 up to 3, and saving from the config screen writes the
        // bounded values.
        preset(dir, "{\"soundMode\": \"LOUD\", \"soundVolume\": 5, \"toastScale\": 9, \"buffWarningSeconds\": 1}");
        String out = play(dir, "join", "health 5", "tick", "config", "save");
        assertTrue(out.contains("sound minecraft:block.note_block.pling volume 1.0"), out);
        assertEquals(3.0, config(dir).get("toastScale").getAsDouble());
        assertEquals(3, config(dir).get("buffWarningSeconds").getAsInt());
    }

    @Test
    void brokenConfigKeepsSettingsAndOutOfBoundsSaveIsRefused() throws Exception {
        preset(dir, "{ broken");
        // The broken file is logged, the defaults stay in force so health 5 still alerts, and the
        // file is left exactly as it was.
        String out = play(dir, "join", "health 5", "tick", "frame");
        assertTrue(out.contains("Failed to load alert config") && out.contains("frame [Мало HP, 5.0 / 20]"), out);
        assertEquals("{ broken", Files.readString(dir.resolve("config/alert/alert.json")));

        preset(dir, "{}");
        // Volume 7 is above the Sound volume entry's maximum, so save prints the refusal and
        // alert.json keeps its {} text; opening the screen does not rewrite it either.
        out = play(dir, "config", "set alert.config.sound_volume 7", "save");
        assertTrue(out.contains("Save refused: Sound volume"), out);
        assertEquals("{}", Files.readString(dir.resolve("config/alert/alert.json")));
    }

    @Test
    void cornerDragScalesAndWheelScaleStaysOnScreen() throws Exception {
        // The expected scale fits a box starting at x 145 with a base width of 190: dragging the
        // corner at (333, 112) to x 430 gives (430 - 145) / 190 = 1.5.
        play(dir, "join", "chat", "frame", "click 333 112", "move 430 100", "frame", "release 430 100");
        assertEquals(1.5, config(dir).get("toastScale").getAsDouble(), 0.001);

        preset(dir, "{\"toastX\": 290.0, \"toastY\": 100.0}");
        // One wheel step up takes the scale from 1.0 to 1.1, a width of 190 × 1.1 = 209. At x 290
        // the box would end at 499, past a 480-wide screen, so x is pulled back to 480 - 209 =
        // 271.
        play(dir, "join", "chat", "frame", "scroll 300 110 1");
        assertEquals(1.1, config(dir).get("toastScale").getAsDouble(), 0.001);
        assertEquals(480 - 190 * 1.1, config(dir).get("toastX").getAsDouble(), 0.001);
    }

    @Test
    void soundModesNoneAndCustomWav() throws Exception {
        preset(dir, "{\"soundMode\": \"NONE\"}");
        assertEquals(0, count(play(dir, "join", "health 5", "tick"), "sound "));

        preset(dir, "{\"soundMode\": \"CUSTOM_WAV\", \"customSoundFile\": \"missing.wav\"}");
        // The missing file must give exactly one WARN, which AlertSoundPlayer logs from its own
        // thread, hence the wait; the toast shows regardless.
        String out = play(dir, "join", "health 5", "tick", "wait 300", "frame");
        assertEquals(1, count(out, "WARN"), out);
        assertTrue(out.contains("frame [Мало HP, 5.0 / 20]"), out);

        // 4000 samples at 8000 Hz make half a second of sine, peaking near 16000.
        short[] samples = new short[4000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (Math.sin(i * 0.1) * 16000);
        }
        ByteBuffer wav = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.asShortBuffer().put(samples);
        // 8000 Hz, 16-bit, mono, signed, little-endian, which matches the buffer's byte order.
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(wav.array()), format, samples.length),
                AudioFileFormat.Type.WAVE, dir.resolve("config/alert/custom.wav").toFile());
        // Volume 0.5 becomes a gain of 20 × log10(0.5) ≈ -6 dB, so the peak halves to about 8000;
        // 2 is the allowed error.
        assertEquals(16000, customPeak(1.0), 2);
        assertEquals(8000, customPeak(0.5), 2);
    }

    /** The loudest sample that reached the sound device for one alert at this volume. */
    private int customPeak(double volume) throws Exception {
        // Deleted first so that a dump from an earlier session cannot be read as this one's.
        Files.deleteIfExists(dir.resolve("alert-sound.raw"));
        // The preset names no file, so this session relies on the default customSoundFile
        // resolving to config/alert/custom.wav.
        preset(dir, "{\"soundMode\": \"CUSTOM_WAV\", \"soundVolume\": " + volume + "}");
        // The 1.5 s wait outlasts the half-second clip, which plays on a daemon thread that ends
        // with the process.
        play(dir, "join", "health 5", "tick", "wait 1500");
        ShortBuffer played = ByteBuffer.wrap(Files.readAllBytes(dir.resolve("alert-sound.raw"))).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int peak = 0;
        while (played.hasRemaining()) {
            // The short widens to int before Math.abs, so -32768 gives 32768.
            peak = Math.max(peak, Math.abs(played.get()));
        }
        return peak;
    }
}
