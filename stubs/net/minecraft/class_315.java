// Stand-in for Minecraft's GameOptions: hudHidden, which F1 toggles.
package net.minecraft;

public final class class_315 {
    public boolean field_1842;
}
