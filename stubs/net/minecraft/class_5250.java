// Stand-in for Minecraft's MutableText: its string and style.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();

    private final String text;
    private class_2583 style = new class_2583(null);

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Resolved once, when the text is made; the game looks keys up in the active language whenever
     * the text is read.
     */
    static String translate(String key) {
        JsonObject language = LANGUAGES.computeIfAbsent(key.substring(0, Math.max(0, key.indexOf('.'))), namespace -> {
            InputStream in = class_5250.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        });
        return language.has(key) ? language.get(key).getAsString() : key;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
