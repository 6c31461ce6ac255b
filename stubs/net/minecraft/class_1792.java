// Stand-in for Minecraft's Item: its registry id.
package net.minecraft;

public record class_1792(class_2960 id) {
}
