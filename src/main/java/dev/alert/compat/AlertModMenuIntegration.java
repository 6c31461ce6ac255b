/*
 * Gives Mod Menu AlertConfigScreen.create as this mod's settings screen factory, with Mod Menu
 * supplying the parent screen.
 */
package dev.alert.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.alert.config.AlertConfigScreen;

public final class AlertModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return AlertConfigScreen::create;
    }
}
