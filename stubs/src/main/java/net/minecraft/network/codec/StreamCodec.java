// Stand-in for Minecraft's network codec; the in-memory connection of the stand-in never encodes.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    static <B, V> StreamCodec<B, V> unit(V instance) { return new StreamCodec<>() { }; }
}
