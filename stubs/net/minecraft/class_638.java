// Stand-in for Minecraft's ClientWorld: only its presence is read.
package net.minecraft;

public final class class_638 {
}
