// Stand-in for Minecraft's key binding: a press of a registered key's code counts a click.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name, category;
    private final int key;
    private int clickCount;

    /**
     * The constructor does not add itself to ALL, unlike Minecraft's.
     */
    public KeyMapping(String name, int keyCode, String category) { this.name = name; this.key = keyCode; this.category = category; }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
    public static void click(int keyCode) { ALL.stream().filter(mapping -> mapping.key == keyCode).forEach(mapping -> mapping.clickCount++); }
}
