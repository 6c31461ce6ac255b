// Stand-in for Minecraft's MinecraftClient: the fields and calls the mod uses, and setScreen with
// the hooks that Fabric API adds to it.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public final class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;
    private final class_1144 soundManager = new class_1144();

    public class_310(int scaledWidth, int scaledHeight) {
        window = new class_1041(scaledWidth, scaledHeight);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /**
     * The old screen is removed, then the new one's per-screen events start empty before
     * AFTER_INIT fires for it.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) {
            ScreenEvents.remove(old).listeners.forEach(listener -> listener.onRemove(old));
        }
        field_1755 = screen;
        if (screen != null) {
            screen.events.clear();
            ScreenEvents.AFTER_INIT.listeners.forEach(listener ->
                    listener.afterInit(this, screen, window.method_4486(), window.method_4502()));
        }
    }
}
