// Stand-in for NeoForge's item handler (with the modifiable handler's setter).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * NeoForge's interface also declares insertItem, extractItem and getSlotLimit; here only
 * ItemStackHandler has the first two.
 */
public interface IItemHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    void setStackInSlot(int slot, ItemStack stack);
    boolean isItemValid(int slot, ItemStack stack);
}
