// Stand-in de Minecraft : un codec qui écrit une valeur dans un tampon et l'y relit.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.accept(value, buf);
            }
        };
    }

    /** N'écrit rien et relit toujours cette valeur. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        // The game throws when encoding any other value.
        return method_56438((v, buf) -> { }, buf -> value);
    }
}
