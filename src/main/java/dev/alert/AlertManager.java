/*
 * Polls the client on each tick call and pushes HUD alerts for expiring effects, low health and
 * damageable items falling to 50, 25 or 10 percent of method_7936. tick is the entry point. It
 * wipes all remembered state while field_1724 or field_1687 is null, and it does nothing when the
 * config is disabled. Otherwise it runs the effect, health and durability scans in turn. Each scan
 * keeps static memory of what it already warned about, so an alert fires once per crossing and
 * re-arms only when the value recovers or its source goes away.
 */
package dev.alert;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class AlertManager {
    /**
     * Ordered from highest to lowest. Any threshold the remaining percentage rises above again is
     * re-armed for its slot.
     */
    private static final int[] DURABILITY_THRESHOLDS = {50, 25, 10};
    /**
     * Keys join the effect id and the method_5578 value with a colon, so each level of an effect
     * is tracked separately.
     */
    private static final Set<String> warnedEffects = new HashSet<>();
    /**
     * Keyed by slot, such as "hotbar:3". Slots that held no tracked stack in the latest scan are
     * removed.
     */
    private static final Map<String, DurabilityState> durabilityStates = new HashMap<>();
    /**
     * Set once a low-health alert fires and cleared when health rises above the threshold, so each
     * dip gives one alert.
     */
    private static boolean lowHealthWarned;

    private AlertManager() {}

    public static void tick(class_310 client) {
        // Without a player or world all memory is reset, so alerts start fresh once both exist
        // again.
        if (client.field_1724 == null || client.field_1687 == null) {
            warnedEffects.clear();
            durabilityStates.clear();
            lowHealthWarned = false;
            return;
        }

        AlertConfig config = AlertConfig.get();
        if (!config.enabled) return;

        scanEffects(client, config);
        // When the option is off the flag is reset, so turning it back on can warn at once if
        // health is already low.
        if (config.lowHealthAlerts) scanHealth(client, config);
        else lowHealthWarned = false;
        if (config.durabilityAlerts) scanDurability(client, config);
    }

    private static void scanHealth(class_310 client, AlertConfig config) {
        float health = client.field_1724.method_6032();
        // Inclusive comparison: with a threshold of 6.0, health 6.0 alerts and 6.1 does not.
        if (health <= config.lowHealthThreshold) {
            if (!lowHealthWarned) {
                lowHealthWarned = true;
                AlertHud.push("Мало HP", String.format(Locale.ROOT, "%.1f / 20", health), AlertLevel.DANGER);
            }
        } else {
            lowHealthWarned = false;
        }
    }

    private static void scanEffects(class_310 client, AlertConfig config) {
        // Seconds are converted at 20 per second, so the default of 10 gives 200.
        int warningTicks = config.buffWarningSeconds * 20;
        Set<String> activeKeys = new HashSet<>();
        Collection<class_1293> effects = client.field_1724.method_6026();
        if (effects == null) return;

        for (class_1293 instance : effects) {
            class_2960 id = class_7923.field_41174.method_10221(instance.method_5579().comp_349());
            // Skips effects with no registry id, effects switched off in the config, and instances
            // for which method_48559 is true.
            if (id == null || !config.isEffectEnabled(id.toString()) || instance.method_48559()) continue;

            String key = id + ":" + instance.method_5578();
            activeKeys.add(key);

            // The 20-tick band above the window means the key is only re-armed above 220 with the
            // default. A duration that stays near the limit therefore does not alert again and
            // again.
            if (instance.method_5584() > warningTicks + 20) {
                warnedEffects.remove(key);
                continue;
            }

            // add returns false for a key already warned, so this fires once. The seconds shown
            // round up: 181 ticks gives (181 + 19) / 20 = 10.
            if (instance.method_5584() <= warningTicks && warnedEffects.add(key)) {
                AlertHud.push(
                        "Бафф заканчивается",
                        effectName(instance) + " - " + (instance.method_5584() + 19) / 20 + " сек",
                        AlertLevel.WARNING
                );
            }
        }

        // Effects that are gone are forgotten, so applying one again later can warn again.
        warnedEffects.removeIf(key -> !activeKeys.contains(key));
    }

    private static void scanDurability(class_310 client, AlertConfig config) {
        var inventory = client.field_1724.method_31548();
        Set<String> seenSlots = new HashSet<>();

        // Hotbar keys map to indices 0-8 and inventory keys to 9-35, then armor to 36-39 and
        // offhand to 40. Each group is read only if its config switch is on.
        if (config.checkHotbar) {
            for (int i = 0; i < 9; i++) scanStack("hotbar:" + i, inventory.method_5438(i), seenSlots);
        }
        if (config.checkInventory) {
            for (int i = 9; i < 36; i++) scanStack("inventory:" + i, inventory.method_5438(i), seenSlots);
        }
        if (config.checkArmor) {
            for (int i = 0; i < 4; i++) scanStack("armor:" + i, inventory.method_5438(36 + i), seenSlots);
        }
        if (config.checkOffhand) {
            for (int i = 0; i < 1; i++) scanStack("offhand:" + i, inventory.method_5438(40 + i), seenSlots);
        }

        // Drops state for slots not seen in this pass, whether they are empty, not damageable or
        // switched off. A later item in that slot then starts with no warnings.
        var iterator = durabilityStates.keySet().iterator();
        while (iterator.hasNext()) {
            if (!seenSlots.contains(iterator.next())) iterator.remove();
        }
    }

    private static void scanStack(String slotKey, class_1799 stack, Set<String> seenSlots) {
        // The check that method_7936 is positive also guards the division by it below.
        if (stack.method_7960() || !stack.method_7963() || stack.method_7936() <= 0) return;
        seenSlots.add(slotKey);

        String signature = stackSignature(stack);
        // A different signature means a different item is now in the slot, so its earlier warnings
        // no longer apply.
        DurabilityState state = durabilityStates.computeIfAbsent(slotKey, ignored -> new DurabilityState(signature));
        if (!state.signature.equals(signature)) {
            state.signature = signature;
            state.warnedThresholds.clear();
        }

        // Example: method_7936 = 250 and method_7919 = 200 give (250 - 200) * 100.0 / 250 = 20.0.
        double remainingPercent = (stack.method_7936() - stack.method_7919()) * 100.0 / stack.method_7936();
        for (int threshold : DURABILITY_THRESHOLDS) {
            if (remainingPercent > threshold) state.warnedThresholds.remove(threshold);
        }

        // Only the lowest threshold reached is reported: at 20 percent that is 25. Values at or
        // below 10 use DANGER.
        Integer threshold = crossedThreshold(remainingPercent);
        if (threshold != null && state.warnedThresholds.add(threshold)) {
            AlertHud.push("Прочность " + threshold + "%", stack.method_7964().getString(),
                    threshold <= 10 ? AlertLevel.DANGER : AlertLevel.WARNING);
        }
    }

    /**
     * Returns the lowest threshold at or above the percentage, or null above 50. Example: 25.0
     * maps to 25 and 25.1 maps to 50.
     */
    private static Integer crossedThreshold(double remainingPercent) {
        if (remainingPercent <= 10) return 10;
        if (remainingPercent <= 25) return 25;
        if (remainingPercent <= 50) return 50;
        return null;
    }

    private static String effectName(class_1293 instance) {
        class_1291 effect = instance.method_5579().comp_349();
        String name = effect.method_5560().getString();
        // One is added to method_5578, so a level of 1 shows the bare name and 2 or more is
        // appended.
        int level = instance.method_5578() + 1;
        return level > 1 ? name + " " + level : name;
    }

    private static String stackSignature(class_1799 stack) {
        // Joins the item registry id, the lowercased display name and method_7936. Damage is left
        // out, so wear alone never changes the signature.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
        return id + "|" + name + "|" + stack.method_7936();
    }

    /**
     * Remembers which stack a slot held and which thresholds have already alerted for it.
     */
    private static final class DurabilityState {
        private String signature;
        private final Set<Integer> warnedThresholds = new HashSet<>();

        private DurabilityState(String signature) {
            this.signature = signature;
        }
    }
}
