package fr.jf.itemroulette;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Petits helpers de mise en forme des messages du mod. */
public final class Msg {
    private Msg() {}

    /** Traduction avec texte de repli si la clé est absente. */
    public static class_5250 t(String key, String fallback, Object... args) {
        // The fallback text is shown when the client has no translation for the key.
        return class_2561.method_48322(key, fallback, args);
    }

    /** Durée en « mm:ss.cc », ou « h:mm:ss » dès une heure. */
    public static String time(int ticks) {
        // 50 ms per tick at 20 ticks per second. Example: 1234 ticks gives 61700 ms, shown as
        // 01:01.70.
        return timeMs(ticks * 50L);
    }

    public static String timeMs(long ms) {
        long h = ms / 3_600_000L;
        long m = ms / 60_000L % 60;
        long s = ms / 1_000L % 60;
        long cs = ms / 10L % 100;
        // From one hour on, centiseconds are dropped: 72000 ticks gives 1:00:00.
        if (h > 0) return String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.ROOT, "%02d:%02d.%02d", m, s, cs);
    }

    /** Distance en mètres formatée à la française (des espaces pour les milliers). */
    public static String blocks(int cm) {
        // Centimetres are rounded to whole metres, then Locale.ROOT commas become spaces: 123456
        // cm gives 1 235.
        return String.format(Locale.ROOT, "%,d", Math.round(cm / 100.0)).replace(',', ' ');
    }
}
