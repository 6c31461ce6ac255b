// Stand-in for Minecraft's StatusEffectInstance. A duration of -1 is infinite.
package net.minecraft;

public final class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;
    /**
     * Public and mutable in this stub; Minecraft keeps this field private.
     */
    public int duration;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public boolean method_48559() {
        return duration == -1;
    }

    public int method_5578() {
        return amplifier;
    }

    public int method_5584() {
        return duration;
    }
}
