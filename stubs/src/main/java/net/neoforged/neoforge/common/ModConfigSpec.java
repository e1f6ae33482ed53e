// Stand-in for NeoForge's config spec: integer values in a TOML file, read again whenever the file changes.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModConfigSpec {
    private final List<IntValue> values;
    private final Map<String, Integer> loaded = new HashMap<>();
    private Path file;
    private FileTime loadedAt;

    private ModConfigSpec(List<IntValue> values) { this.values = values; }

    public void load(Path file) {
        this.file = file;
        try {
            if (!Files.exists(file)) {
                StringBuilder text = new StringBuilder();
                for (IntValue value : values) {
                    text.append('#').append(value.comment).append("\n#Range: ").append(value.min).append(" ~ ").append(value.max)
                        .append('\n').append(value.key).append(" = ").append(value.fallback).append("\n\n");
                }
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            }
            loadedAt = Files.getLastModifiedTime(file);
            loaded.clear();
            for (String line : Files.readAllLines(file)) {
                String[] parts = line.split("=");
                if (!line.startsWith("#") && parts.length == 2) loaded.put(parts[0].trim(), Integer.valueOf(parts[1].trim()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private int get(IntValue value) {
        try {
            if (!Files.getLastModifiedTime(file).equals(loadedAt)) load(file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        Integer stored = loaded.get(value.key);
        // A missing or out-of-range value is corrected to the default.
        return stored == null || stored < value.min || stored > value.max ? value.fallback : stored;
    }

    public static final class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";
        private ModConfigSpec spec;

        public Builder comment(String comment) { this.comment = comment; return this; }

        public IntValue defineInRange(String key, int fallback, int min, int max) {
            IntValue value = new IntValue(this, key, comment, fallback, min, max);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() { return spec = new ModConfigSpec(values); }
    }

    public static final class IntValue {
        private final Builder builder;
        private final String key, comment;
        private final int fallback, min, max;

        private IntValue(Builder builder, String key, String comment, int fallback, int min, int max) {
            this.builder = builder; this.key = key; this.comment = comment; this.fallback = fallback; this.min = min; this.max = max;
        }

        public Integer get() { return builder.spec.get(this); }
    }
}
