// Stand-in for Minecraft's StatusEffect: its registry id and translated name.
package net.minecraft;

public record class_1291(class_2960 id) {
    public class_2561 method_5560() {
        return class_2561.method_43471("effect." + id.namespace() + "." + id.path());
    }
}
