package dev.alert;

import java.nio.file.Path;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

/**
 * Plays the alert sound chosen by soundMode at soundVolume. The vanilla sounds go through the game's
 * sound manager as master sounds at pitch 1.
 */
public final class AlertSoundPlayer {
    private AlertSoundPlayer() {}

    public static void play() {
        AlertConfig config = AlertConfig.get();
        float volume = (float) config.soundVolume;
        switch (config.soundMode) {
            case VANILLA_PLING -> playVanilla(class_3417.field_14622.comp_349(), volume);
            case VANILLA_EXPERIENCE -> playVanilla(class_3417.field_14627, volume);
            case CUSTOM_WAV -> playCustom(AlertConfig.configDirectory().resolve(config.customSoundFile), volume);
            case NONE -> {
                // No sound.
            }
        }
    }

    private static void playVanilla(class_3414 sound, float volume) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, 1.0f, volume));
    }

    /**
     * Runs on its own thread so that reading the file and opening the line never hold up the tick.
     * The volume becomes a gain in decibels: 0.5 gives about -6 dB, half the amplitude.
     */
    private static void playCustom(Path file, float volume) {
        Thread thread = new Thread(() -> {
            try (AudioInputStream stream = AudioSystem.getAudioInputStream(file.toFile())) {
                Clip clip = AudioSystem.getClip();
                clip.open(stream);
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                gain.setValue(class_3532.method_15363((float) (20.0 * Math.log10(volume)), gain.getMinimum(), gain.getMaximum()));
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.start();
            } catch (Exception exception) {
                AlertClient.LOGGER.warn("Failed to play custom alert sound {}", file, exception);
            }
        }, "alert-sound");
        thread.setDaemon(true);
        thread.start();
    }
}
