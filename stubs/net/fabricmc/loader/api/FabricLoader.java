// Stand-in for Fabric Loader: the config folder under the working directory, and the entrypoints
// that each fabric.mod.json on the classpath names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonElement names = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").get(key);
                    for (JsonElement name : names == null ? List.<JsonElement>of() : names.getAsJsonArray()) {
                        // Only a class name with a public no-argument constructor works here;
                        // Fabric Loader also accepts Class::member references and language
                        // adapters.
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Failed to load the " + key + " entrypoints", exception);
        }
        return entrypoints;
    }
}
