// Stand-in for Minecraft's SoundManager: plays nothing and prints what it was asked to play.
package net.minecraft;

public final class class_1144 {
    public class_1140.class_11518 method_4873(class_1113 sound) {
        class_1109 positioned = (class_1109) sound;
        System.out.println("sound " + positioned.sound().id() + " volume " + positioned.volume() + " pitch " + positioned.pitch());
        return class_1140.class_11518.STARTED;
    }
}
