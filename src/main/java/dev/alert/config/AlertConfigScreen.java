/*
 * Builds a Cloth Config screen that edits the shared AlertConfig object in four categories:
 * general, sound, buffs and durability. Each entry starts from the current field value and writes
 * back through its own save consumer. The saving runnable then persists the result through
 * AlertConfig.save. Defaults and numeric ranges are set per entry, and the config object is
 * changed in place rather than replaced.
 */
package dev.alert.config;

import dev.alert.AlertConfig;
import dev.alert.AlertSoundMode;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class AlertConfigScreen {
    private AlertConfigScreen() {}

    /**
     * Has the shape Mod Menu's factory expects: it takes the screen to return to and gives back
     * the built screen.
     */
    public static class_437 create(class_437 parent) {
        // Values are read once here, and edits reach this object only through the save consumers
        // below.
        AlertConfig config = AlertConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("alert.config.title"));
        builder.setSavingRunnable(AlertConfig::save);

        ConfigEntryBuilder entries = builder.entryBuilder();
        // Each category gets its own key passed to method_43471, and the entries below are added
        // to them in order.
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("alert.config.category.general"));
        ConfigCategory sound = builder.getOrCreateCategory(class_2561.method_43471("alert.config.category.sound"));
        ConfigCategory buffs = builder.getOrCreateCategory(class_2561.method_43471("alert.config.category.buffs"));
        ConfigCategory durability = builder.getOrCreateCategory(class_2561.method_43471("alert.config.category.durability"));

        general.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.enabled"), config.enabled)
                .setDefaultValue(true).setSaveConsumer(value -> config.enabled = value).build());
        // Toast length in seconds, bounded to 1.0-10.0 with a default of 3.0.
        general.addEntry(entries.startDoubleField(class_2561.method_43471("alert.config.toast_seconds"), config.toastSeconds)
                .setDefaultValue(3.0).setMin(1.0).setMax(10.0).setSaveConsumer(value -> config.toastSeconds = value).build());
        // AlertManager multiplies this by 20, so the 3-30 range gives a warning window of 60 to
        // 600 ticks, with 200 by default.
        general.addEntry(entries.startIntField(class_2561.method_43471("alert.config.buff_warning_seconds"), config.buffWarningSeconds)
                .setDefaultValue(10).setMin(3).setMax(30).setSaveConsumer(value -> config.buffWarningSeconds = value).build());
        general.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.low_health_alerts"), config.lowHealthAlerts)
                .setDefaultValue(true).setSaveConsumer(value -> config.lowHealthAlerts = value).build());
        // Compared inclusively against health in AlertManager. The 1.0-20.0 range matches the "/
        // 20" shown in the low-health alert.
        general.addEntry(entries.startDoubleField(class_2561.method_43471("alert.config.low_health_threshold"), config.lowHealthThreshold)
                .setDefaultValue(6.0).setMin(1.0).setMax(20.0).setSaveConsumer(value -> config.lowHealthThreshold = value).build());

        // Offers every AlertSoundMode constant, with VANILLA_PLING as the default.
        sound.addEntry(entries.startEnumSelector(class_2561.method_43471("alert.config.sound_mode"), AlertSoundMode.class, config.soundMode)
                .setDefaultValue(AlertSoundMode.VANILLA_PLING).setSaveConsumer(value -> config.soundMode = value).build());
        // Volume is a fraction from 0.0 to 1.0, defaulting to 0.8.
        sound.addEntry(entries.startDoubleField(class_2561.method_43471("alert.config.sound_volume"), config.soundVolume)
                .setDefaultValue(0.8).setMin(0.0).setMax(1.0).setSaveConsumer(value -> config.soundVolume = value).build());
        // Plain text field for the file name, defaulting to custom.wav.
        sound.addEntry(entries.startStrField(class_2561.method_43471("alert.config.custom_sound_file"), config.customSoundFile)
                .setDefaultValue("custom.wav").setSaveConsumer(value -> config.customSoundFile = value).build());

        // Nine effect toggles, each defaulting to on. Each lambda writes its own field because
        // addEffectToggle only receives a copy of the current value.
        addEffectToggle(entries, buffs, "alert.config.effect.speed", config.effectSpeed, value -> config.effectSpeed = value);
        addEffectToggle(entries, buffs, "alert.config.effect.strength", config.effectStrength, value -> config.effectStrength = value);
        addEffectToggle(entries, buffs, "alert.config.effect.resistance", config.effectResistance, value -> config.effectResistance = value);
        addEffectToggle(entries, buffs, "alert.config.effect.regeneration", config.effectRegeneration, value -> config.effectRegeneration = value);
        addEffectToggle(entries, buffs, "alert.config.effect.fire_resistance", config.effectFireResistance, value -> config.effectFireResistance = value);
        addEffectToggle(entries, buffs, "alert.config.effect.absorption", config.effectAbsorption, value -> config.effectAbsorption = value);
        addEffectToggle(entries, buffs, "alert.config.effect.haste", config.effectHaste, value -> config.effectHaste = value);
        addEffectToggle(entries, buffs, "alert.config.effect.night_vision", config.effectNightVision, value -> config.effectNightVision = value);
        addEffectToggle(entries, buffs, "alert.config.effect.water_breathing", config.effectWaterBreathing, value -> config.effectWaterBreathing = value);

        // Master switch for the durability scan. It is followed by the four switches that pick
        // which slot groups AlertManager reads: hotbar, main inventory, armor and offhand.
        durability.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.durability_alerts"), config.durabilityAlerts)
                .setDefaultValue(true).setSaveConsumer(value -> config.durabilityAlerts = value).build());
        durability.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.check_hotbar"), config.checkHotbar)
                .setDefaultValue(true).setSaveConsumer(value -> config.checkHotbar = value).build());
        durability.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.check_inventory"), config.checkInventory)
                .setDefaultValue(true).setSaveConsumer(value -> config.checkInventory = value).build());
        durability.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.check_armor"), config.checkArmor)
                .setDefaultValue(true).setSaveConsumer(value -> config.checkArmor = value).build());
        durability.addEntry(entries.startBooleanToggle(class_2561.method_43471("alert.config.check_offhand"), config.checkOffhand)
                .setDefaultValue(true).setSaveConsumer(value -> config.checkOffhand = value).build());

        // The parent given to setParentScreen above is the screen shown after this one closes.
        return builder.build();
    }

    /**
     * Shared builder for a boolean toggle that defaults to true. The caller's Consumer does the
     * assignment, since Java passes the boolean by value and it cannot be written back here.
     */
    private static void addEffectToggle(
            ConfigEntryBuilder entries,
            ConfigCategory category,
            String key,
            boolean current,
            Consumer<Boolean> save
    ) {
        category.addEntry(entries.startBooleanToggle(class_2561.method_43471(key), current)
                .setDefaultValue(true).setSaveConsumer(save).build());
    }
}
