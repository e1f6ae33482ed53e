// Stand-in for Minecraft's container menu: its slots and the shift-click move into a range of them.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.of(null);
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }

    @SuppressWarnings("unchecked")
    public <T extends AbstractContainerMenu> MenuType<T> getType() { return (MenuType<T>) menuType; }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    // Moves the stack into the first empty slot of the range that accepts it, from the end when reverse.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        for (int i = 0; i < end - start; i++) {
            Slot slot = slots.get(reverse ? end - 1 - i : start + i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                // Moves the whole stack at once, while Minecraft first merges into matching stacks
                // and caps each slot at its limit.
                slot.set(stack.split(stack.getCount()));
                return true;
            }
        }
        return false;
    }
}
