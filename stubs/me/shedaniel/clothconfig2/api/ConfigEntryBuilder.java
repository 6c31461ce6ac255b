// Stand-in for Cloth Config's ConfigEntryBuilder: starts an entry of each kind the mod uses, with
// the way typed text becomes its value.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    public ConfigEntry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new ConfigEntry<>(label, value, text -> {
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException("not true or false: " + text);
            }
            return Boolean.parseBoolean(text);
        });
    }

    public ConfigEntry<Double> startDoubleField(class_2561 label, double value) {
        return new ConfigEntry<>(label, value, Double::parseDouble);
    }

    public ConfigEntry<Integer> startIntField(class_2561 label, int value) {
        return new ConfigEntry<>(label, value, Integer::parseInt);
    }

    /**
     * Typed text must be an exact constant name or Enum.valueOf throws; Cloth Config's enum
     * selector instead cycles through the constants.
     */
    public <E extends Enum<E>> ConfigEntry<E> startEnumSelector(class_2561 label, Class<E> type, E value) {
        return new ConfigEntry<>(label, value, text -> Enum.valueOf(type, text));
    }

    public ConfigEntry<String> startStrField(class_2561 label, String value) {
        return new ConfigEntry<>(label, value, text -> text);
    }
}
