// Stand-in for Fabric API's ScreenMouseEvents: the per-screen allow events. A listener that
// returns false consumes the input.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    /**
     * Found by name on the screen in this stub, unlike Fabric, which uses its screen extensions.
     */
    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return screen.event("allowMouseClick");
    }

    public static Event<AllowMouseRelease> allowMouseRelease(class_437 screen) {
        return screen.event("allowMouseRelease");
    }

    public static Event<AllowMouseScroll> allowMouseScroll(class_437 screen) {
        return screen.event("allowMouseScroll");
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }

    public interface AllowMouseRelease {
        boolean allowMouseRelease(class_437 screen, class_11909 click);
    }

    public interface AllowMouseScroll {
        boolean allowMouseScroll(class_437 screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
