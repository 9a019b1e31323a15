// Stand-in de Minecraft : un tag, lu de data/<espace>/tags/<registre>/<chemin>.json dans le
// class path, au premier usage.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final class_5321<?> registry;
    private final class_2960 id;
    private Set<class_2960> values;

    private class_6862(class_5321<?> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends Registry<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public boolean contains(class_2960 value) {
        if (values == null) {
            values = new HashSet<>();
            String file = "data/" + id.namespace() + "/tags/" + registry.value().path() + "/" + id.path() + ".json";
            try (InputStream in = class_6862.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    // Entries are read as plain ids here; the game's tag loader also expands #tag
                    // references and accepts object entries with an id and a required flag.
                    for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("values")) {
                        values.add(class_2960.method_12829(e.getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return values.contains(value);
    }
}
