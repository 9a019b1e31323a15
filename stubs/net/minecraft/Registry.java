// Stand-in de Minecraft : un registre ordonné ; sa première entrée sert de valeur par défaut.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Registry<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    T register(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** La valeur de cet id, ou la valeur par défaut quand il est inconnu. */
    public T method_63535(class_2960 id) {
        return byId.containsKey(id) ? byId.get(id) : iterator().next();
    }

    /** La valeur de cet id, ou null. */
    public T get(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
