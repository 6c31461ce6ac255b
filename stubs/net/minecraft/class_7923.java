// Stand-in for Minecraft's Registries: each stand-in value carries its own id.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = class_1291::id;
    public static final class_7922<class_1792> field_41178 = class_1792::id;

    private class_7923() {
    }
}
