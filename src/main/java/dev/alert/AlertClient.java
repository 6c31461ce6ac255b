/*
 * Wires the alert client together at start-up. It loads the config once, runs AlertManager.tick at
 * the end of every client tick and draws AlertHud on every HUD render. It also hands each newly
 * initialised class_408 screen to AlertHud so that screen gains the HUD's drag, resize and scroll
 * handlers.
 */
package dev.alert;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_408;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AlertClient implements ClientModInitializer {
    public static final String MOD_ID = "alert";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Loading comes before the callbacks are registered, so the first render already reads the
        // settings from disk rather than the built-in defaults.
        AlertConfig.load();
        ClientTickEvents.END_CLIENT_TICK.register(AlertManager::tick);
        HudRenderCallback.EVENT.register((context, tickCounter) -> AlertHud.render(context));
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_408) {
                AlertHud.registerChatScreen(screen);
            }
        });
        LOGGER.info("Alert initialized");
    }
}
