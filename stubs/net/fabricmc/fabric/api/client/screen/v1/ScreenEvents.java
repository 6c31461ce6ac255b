// Stand-in for Fabric API's ScreenEvents: AFTER_INIT, and the per-screen afterRender and remove.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private ScreenEvents() {
    }

    /**
     * Looked up by name on the screen in this stub; Fabric reaches per-screen events through its
     * screen extensions.
     */
    public static Event<AfterRender> afterRender(class_437 screen) {
        return screen.event("afterRender");
    }

    public static Event<Remove> remove(class_437 screen) {
        return screen.event("remove");
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }

    public interface Remove {
        void onRemove(class_437 screen);
    }
}
