// Stand-in for Minecraft's chat text: a literal or a translation key with arguments.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(String text, boolean translated, Object[] args, ChatFormatting style) {
    public static Component literal(String text) { return new Component(text, false, new Object[0], null); }
    public static Component translatable(String key, Object... args) { return new Component(key, true, args, null); }
    public Component withStyle(ChatFormatting style) { return new Component(text, translated, args, style); }

    public String getString() {
        if (!translated) return text;
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) if (shown[i] instanceof Component component) shown[i] = component.getString();
        // String.format accepts any specifier, while Minecraft's translations accept only %s, %n$s
        // and %%.
        return String.format(Language.getOrDefault(text), shown);
    }
}
