// Stand-in for Minecraft's Text: a literal, or a translation key resolved from the language file
// of the key's namespace (assets/<namespace>/lang/en_us.json on the classpath), else the key.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(class_5250.translate(key));
    }
}
