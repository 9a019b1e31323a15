// Stand-in de Minecraft : un texte modifiable, avec ses styles et ses textes ajoutés.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_5250 implements class_2561 {
    /** La langue chargée par l'hôte : clé → modèle avec ses %s. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    /**
     * Only %s and %n$s are matched here; the game's translation also turns %% into a single %,
     * which this stub leaves as it is.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;
    public final List<class_124> styles = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public class_5250 method_27692(class_124 style) {
        styles.add(style);
        return this;
    }

    public class_5250 method_27695(class_124... styles) {
        this.styles.addAll(Arrays.asList(styles));
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, fallback, args);
        copy.styles.addAll(styles);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(literal);
        } else {
            Matcher m = ARG.matcher(LANGUAGE.getOrDefault(key, fallback != null ? fallback : key));
            int next = 0;
            while (m.find()) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = i < args.length ? args[i] : "";
                String value = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
                m.appendReplacement(out, Matcher.quoteReplacement(value));
            }
            m.appendTail(out);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
