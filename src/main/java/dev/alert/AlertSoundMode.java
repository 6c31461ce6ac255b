/*
 * Sound modes offered by the config screen: none, two vanilla choices or a custom WAV file.
 */
package dev.alert;

public enum AlertSoundMode {
    NONE,
    VANILLA_PLING,
    VANILLA_EXPERIENCE,
    CUSTOM_WAV
}
