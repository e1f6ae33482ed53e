// Stand-in for Minecraft's item component map; the stand-in's saved item tag carries it as it is.
package net.minecraft.core.component;

import java.util.Map;

import net.minecraft.nbt.Tag;

public record DataComponentMap(Map<DataComponentType<?>, Object> map) implements Tag {
}
