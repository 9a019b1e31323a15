// Stand-in de Minecraft : un texte, littéral ou à traduire.
package net.minecraft;

public interface class_2561 {
    /** Le texte lu : la clé prise dans la langue chargée, sinon le repli, sinon la clé. */
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, null, args);
    }

    static class_5250 method_48322(String key, String fallback, Object... args) {
        return new class_5250(null, key, fallback, args);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
