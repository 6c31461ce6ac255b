// Stand-in for Minecraft's PlayerInventory: 36 main slots, armour 36-39, offhand 40.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    public final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
