package dev.alert;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

/**
 * Runs the stand-in game in its own process, in a folder of the test's, so each session starts as a
 * fresh game does: the mod loaded from fabric.mod.json, its config read from config/alert.
 */
final class StandInGame {
    private StandInGame() {}

    /** Writes the config file the game will read, as a hand-edited one would be. */
    static void preset(Path dir, String json) throws IOException {
        Files.createDirectories(dir.resolve("config/alert"));
        Files.writeString(dir.resolve("config/alert/alert.json"), json);
    }

    /** What the game printed, log lines included, for one command a line. */
    static String play(Path dir, String... commands) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main");
        builder.environment().put("ALSA_CONFIG_PATH", "/usr/share/alsa/alsa.conf:" + Path.of("stubs/asoundrc").toAbsolutePath());
        Process process = builder.directory(dir.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    static JsonObject config(Path dir) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/alert/alert.json"))).getAsJsonObject();
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
