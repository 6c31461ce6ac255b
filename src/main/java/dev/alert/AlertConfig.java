/*
 * Holds every setting in one shared, mutable instance, persisted as pretty-printed JSON in
 * alert.json inside a folder named after the mod in the Fabric config directory. load replaces
 * that instance only when the file parses to a non-null object, after sanitize has clamped its
 * numbers and filled its null fields. When the file is missing, the defaults are written out
 * instead. Callers edit fields directly and then call save, which sanitizes before writing. Read
 * and write failures are only logged, and a failed load keeps the current instance.
 */
package dev.alert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3532;

public final class AlertConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve(AlertClient.MOD_ID);
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("alert.json");

    /**
     * Starts as defaults so get() works before load. load swaps in a new object instead of
     * mutating this one, so any reference kept from an earlier get() goes stale after loading.
     */
    private static AlertConfig instance = new AlertConfig();

    public boolean enabled = true;
    /**
     * A negative value means no position has been chosen yet. AlertHud replaces it on the first
     * render, and sanitize does not touch these two fields.
     */
    public double toastX = -1.0;
    public double toastY = -1.0;
    public double toastScale = 1.0;
    public double toastSeconds = 3.0;

    public int buffWarningSeconds = 10;
    public boolean lowHealthAlerts = true;
    // Настоящее значение здоровья в полусердцах: 20 = 10 полных сердец, 6 = 3 полных сердца.
    public double lowHealthThreshold = 6.0;

    public AlertSoundMode soundMode = AlertSoundMode.VANILLA_PLING;
    public double soundVolume = 0.8;
    /**
     * A null or blank name read from JSON is reset to custom.wav by sanitize.
     */
    public String customSoundFile = "custom.wav";

    public boolean durabilityAlerts = true;
    public boolean checkHotbar = true;
    public boolean checkInventory = true;
    public boolean checkArmor = true;
    public boolean checkOffhand = true;

    public boolean effectSpeed = true;
    public boolean effectStrength = true;
    public boolean effectResistance = true;
    public boolean effectRegeneration = true;
    public boolean effectFireResistance = true;
    public boolean effectAbsorption = true;
    public boolean effectHaste = true;
    public boolean effectNightVision = true;
    public boolean effectWaterBreathing = true;

    public static AlertConfig get() {
        return instance;
    }

    public static void load() {
        ensureConfigDirectory();
        // On first run the default instance is written out, and nothing is read back.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            AlertConfig loaded = GSON.fromJson(reader, AlertConfig.class);
            // Gson returns null for an empty file, so the old instance is kept then. Fields absent
            // from the JSON keep their initialiser defaults, and an unknown enum name becomes
            // null, which sanitize repairs.
            if (loaded != null) {
                loaded.sanitize();
                instance = loaded;
            }
        } catch (Exception exception) {
            AlertClient.LOGGER.warn("Failed to load alert config", exception);
        }
    }

    public static void save() {
        // Values set directly by the HUD, such as a scale from a drag, are clamped again before
        // they reach disk.
        instance.sanitize();
        ensureConfigDirectory();
        try {
            Files.writeString(CONFIG_PATH, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            AlertClient.LOGGER.warn("Failed to save alert config", exception);
        }
    }

    public static Path configDirectory() {
        ensureConfigDirectory();
        return CONFIG_DIR;
    }

    /**
     * Only these nine namespaced ids have toggles. Any other id, including other effects, is
     * reported as disabled.
     */
    public boolean isEffectEnabled(String id) {
        return switch (id) {
            case "minecraft:speed" -> effectSpeed;
            case "minecraft:strength" -> effectStrength;
            case "minecraft:resistance" -> effectResistance;
            case "minecraft:regeneration" -> effectRegeneration;
            case "minecraft:fire_resistance" -> effectFireResistance;
            case "minecraft:absorption" -> effectAbsorption;
            case "minecraft:haste" -> effectHaste;
            case "minecraft:night_vision" -> effectNightVision;
            case "minecraft:water_breathing" -> effectWaterBreathing;
            default -> false;
        };
    }

    /**
     * Clamps every numeric setting into its range. For example, toastSeconds 0.2 becomes 1.0,
     * buffWarningSeconds 45 becomes 30 and soundVolume 1.5 becomes 1.0. toastX and toastY are not
     * clamped here, because AlertHud clamps them against the screen size.
     */
    private void sanitize() {
        toastScale = class_3532.method_15350(toastScale, AlertHud.MIN_SCALE, AlertHud.MAX_SCALE);
        toastSeconds = class_3532.method_15350(toastSeconds, 1.0, 10.0);
        buffWarningSeconds = class_3532.method_15340(buffWarningSeconds, 3, 30);
        lowHealthThreshold = class_3532.method_15350(lowHealthThreshold, 1.0, 20.0);
        soundVolume = class_3532.method_15350(soundVolume, 0.0, 1.0);
        if (soundMode == null) {
            soundMode = AlertSoundMode.VANILLA_PLING;
        }
        if (customSoundFile == null || customSoundFile.isBlank()) {
            customSoundFile = "custom.wav";
        }
    }

    /**
     * An existing folder is not an error. If creation fails, the warning is logged and the
     * following read or write then fails and logs its own warning.
     */
    private static void ensureConfigDirectory() {
        try {
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException exception) {
            AlertClient.LOGGER.warn("Failed to create alert config directory", exception);
        }
    }
}
