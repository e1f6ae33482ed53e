// Stand-in for NeoForge's config spec: integer values in a TOML file, read from the file whenever one is asked for.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {
    private final List<IntValue> values;
    private Path file;

    private ModConfigSpec(List<IntValue> values) { this.values = values; }

    public void load(Path file) throws IOException {
        this.file = file;
        // An existing file is kept as it is, so keys added later are never written to it, while
        // NeoForge's spec adds missing entries and corrects the file.
        if (Files.exists(file)) return;
        StringBuilder text = new StringBuilder();
        for (IntValue value : values) {
            text.append('#').append(value.comment).append('\n').append(value.key).append(" = ").append(value.fallback).append("\n\n");
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    public static final class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";
        private ModConfigSpec spec;

        /**
         * The comment stays for every later value, while NeoForge's comment applies only to the
         * next define.
         */
        public Builder comment(String comment) { this.comment = comment; return this; }

        public IntValue defineInRange(String key, int fallback, int min, int max) {
            IntValue value = new IntValue(this, key, comment, fallback, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return spec = new ModConfigSpec(values); }
    }

    public record IntValue(Builder builder, String key, String comment, int fallback, int min, int max) {
        // A missing or out-of-range value is corrected to the default.
        public Integer get() {
            try {
                for (String line : Files.readAllLines(builder.spec.file)) {
                    String[] parts = line.split("=");
                    if (parts.length == 2 && parts[0].trim().equals(key)) {
                        int value = Integer.parseInt(parts[1].trim());
                        return value < min || value > max ? fallback : value;
                    }
                }
                return fallback;
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }
}
