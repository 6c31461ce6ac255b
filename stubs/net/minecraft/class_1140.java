// Stand-in for Minecraft's SoundSystem: only its PlayResult.
package net.minecraft;

public final class class_1140 {
    public enum class_11518 {
        STARTED
    }
}
