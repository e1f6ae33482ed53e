// Stand-in for NeoForge's slot-based item handler with insert, extract and saved data.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) { }

    // Fills an empty slot that accepts the stack, up to the item's stack size; a filled slot takes nothing.
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (!stacks.get(slot).isEmpty() || !isItemValid(slot, stack)) return stack;
        int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(moved));
        return stack.copyWithCount(stack.getCount() - moved);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (existing.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = existing.copyWithCount(Math.min(amount, existing.getCount()));
        if (!simulate) setStackInSlot(slot, existing.copyWithCount(existing.getCount() - taken.getCount()));
        return taken;
    }

    /**
     * Saves one tag per slot, keyed Slot0, Slot1 and so on, not NeoForge's Items list with a Size,
     * so the two formats are not interchangeable.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        for (int slot = 0; slot < stacks.size(); slot++) tag.put("Slot" + slot, stacks.get(slot).saveOptional(registries));
        return tag;
    }

    /**
     * Keeps the current size, where NeoForge resizes the handler to the saved Size.
     */
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        for (int slot = 0; slot < stacks.size(); slot++) stacks.set(slot, ItemStack.parseOptional(registries, tag.getCompound("Slot" + slot)));
    }
}
