// Stand-in for the host's net.minecraft.locale.Language: not its real code.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The translation table, filled from assets/<namespace>/lang/en_us.json on the classpath.
public final class Language {
    private static final Map<String, String> TEXTS = new ConcurrentHashMap<>();

    private Language() {
    }

    public static void load(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        InputStream stream = Language.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                TEXTS.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // the text for key, or the key itself when unknown
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
