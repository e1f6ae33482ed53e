// Stand-in for Minecraft's compound NBT tag: named values, nested tags copied deeply.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public Tag get(String key) { return (Tag) values.get(key); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    /**
     * A value stored as another type throws ClassCastException here, while Minecraft's getters
     * return the default.
     */
    public boolean getBoolean(String key) { return (Boolean) values.getOrDefault(key, false); }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return (Integer) values.getOrDefault(key, 0); }
    public void putLong(String key, long value) { values.put(key, value); }
    public long getLong(String key) { return (Long) values.getOrDefault(key, 0L); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public double getDouble(String key) { return (Double) values.getOrDefault(key, 0.0); }
    public void putString(String key, String value) { values.put(key, value); }
    public String getString(String key) { return (String) values.getOrDefault(key, ""); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return (UUID) values.get(key); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied and other tags are shared, while Minecraft copies every
        // tag.
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
