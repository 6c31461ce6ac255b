// Stand-in for Minecraft's ItemStack: item, maximum damage (0 = not damageable), damage and name.
package net.minecraft;

public record class_1799(class_1792 method_7909, int method_7936, int method_7919, class_2561 method_7964) {
    public static final class_1799 field_8037 = new class_1799(null, 0, 0, class_2561.method_43470("Air"));

    public boolean method_7960() {
        return method_7909 == null;
    }

    public boolean method_7963() {
        return method_7936 > 0;
    }
}
