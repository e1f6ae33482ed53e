// Stand-in for Minecraft's client language table, filled from the lang files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    public static void inject(Map<String, String> entries) { TABLE.putAll(entries); }
    public static String getOrDefault(String key) { return TABLE.getOrDefault(key, key); }
}
