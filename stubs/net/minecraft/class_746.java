// Stand-in for Minecraft's ClientPlayerEntity, with the LivingEntity and PlayerEntity calls the
// mod makes. A new player has 20 health, no effects and an empty inventory.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_746 {
    public float health = 20.0F;
    /** Keyed by effect id: giving an effect again replaces it, as the game does. */
    public final Map<String, class_1293> effects = new LinkedHashMap<>();
    private final class_1661 inventory = new class_1661();

    public float method_6032() {
        return health;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
