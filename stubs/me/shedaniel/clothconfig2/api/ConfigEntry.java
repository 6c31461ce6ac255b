// Stand-in for Cloth Config's field builders and the entries they build, in one class: label,
// current value, default, min/max and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public final class ConfigEntry<T> {
    final class_2561 label;
    private T value;
    private T defaultValue;
    private T min;
    private T max;
    private Consumer<T> saveConsumer = ignored -> {};
    private final Function<String, T> parser;

    ConfigEntry(class_2561 label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ConfigEntry<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public ConfigEntry<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns this same object, whereas Cloth Config's field builders build a separate list entry.
     */
    public ConfigEntry<T> build() {
        return this;
    }

    void type(String text) {
        value = parser.apply(text);
    }

    /** Null when the value is allowed, else why not. */
    @SuppressWarnings("unchecked")
    String error() {
        Comparable<T> current = (Comparable<T>) value;
        boolean inRange = (min == null || current.compareTo(min) >= 0) && (max == null || current.compareTo(max) <= 0);
        return inRange ? null : label.getString() + " must be between " + min + " and " + max;
    }

    void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return label.getString() + ": " + value + " (default " + defaultValue + ")";
    }
}
