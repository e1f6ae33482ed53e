// Stand-in for Minecraft's network buffer: values are read back in the order they were written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;

public class RegistryFriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public HolderLookup.Provider registryAccess() { return Registry.ACCESS; }
    public void writeBlockPos(BlockPos pos) { values.add(pos); }
    /**
     * Reading a different type than was written throws ClassCastException here, instead of
     * misreading bytes.
     */
    public BlockPos readBlockPos() { return (BlockPos) values.remove(); }
    public void writeVarInt(int value) { values.add(value); }
    public int readVarInt() { return (Integer) values.remove(); }
    public void writeNbt(CompoundTag tag) { values.add(tag.copy()); }
    public CompoundTag readNbt() { return (CompoundTag) values.remove(); }
}
