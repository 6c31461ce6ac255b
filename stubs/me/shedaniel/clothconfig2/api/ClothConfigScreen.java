// Stand-in for the screen that Cloth Config builds: its entries can be typed into, and its Save
// button checks every number against its bounds before it saves anything.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ClothConfigScreen extends class_437 {
    private final ConfigBuilder builder;

    ClothConfigScreen(ConfigBuilder builder) {
        this.builder = builder;
    }

    private List<ConfigEntry<?>> entries() {
        return builder.categories.values().stream().flatMap(category -> category.entries.stream()).toList();
    }

    /** Types text into the entry whose label reads as the translation of labelKey. */
    public void set(String labelKey, String text) {
        String label = class_2561.method_43471(labelKey).getString();
        entries().stream().filter(entry -> entry.label.getString().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entry labelled " + labelKey)).type(text);
    }

    /** The Save button: refused while any entry is out of bounds, else saves and goes back. */
    public void save() {
        for (ConfigEntry<?> entry : entries()) {
            String error = entry.error();
            if (error != null) {
                System.out.println("Save refused: " + error);
                return;
            }
        }
        entries().forEach(ConfigEntry::save);
        builder.savingRunnable.run();
        method_25419();
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(builder.parent);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(builder.title.getString()).append('\n');
        for (ConfigCategory category : builder.categories.values()) {
            text.append("[").append(category.name.getString()).append("]\n");
            category.entries.forEach(entry -> text.append("  ").append(entry).append('\n'));
        }
        return text.toString();
    }
}
