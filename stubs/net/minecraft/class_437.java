// Stand-in for Minecraft's Screen. It also holds the per-screen events that Fabric API attaches to
// each screen; class_310.method_1507 empties them when the screen is initialised.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;

public class class_437 {
    public final Map<String, Event<?>> events = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Event<T> event(String name) {
        return (Event<T>) events.computeIfAbsent(name, ignored -> new Event<>());
    }

    /** Close: back to no screen. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
