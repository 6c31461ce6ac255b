// Stand-in for Mod Menu's ModMenuApi: the mod's entry to its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
