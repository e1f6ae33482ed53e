/*
 * Container menu for the HDD case. On the server it is built with the block entity directly; on
 * the client the buffer constructor finds the block entity from the position HddCaseBlock wrote.
 * Bay slots wrap the block entity's drive handler, player slots wrap the inventory, quickMoveStack
 * moves shift-clicked stacks between those two groups, and stillValid closes the menu when the
 * case is gone or the player is too far away.
 */
package dev.lorrivia.menu;

import dev.lorrivia.block.HddCaseBlockEntity;
import dev.lorrivia.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The two drive bays above the player's inventory. Slots 0 and 1 are the bays, the rest are the
 * player's 27 inventory slots and 9 hotbar slots.
 */
public final class HddCaseMenu extends AbstractContainerMenu {
    /**
     * Also the boundary in quickMoveStack: menu indices 0 and 1 are the bays, 2 to 28 the main
     * inventory, and 29 to 37 the hotbar.
     */
    private static final int DRIVE_SLOTS = 2;
    private final HddCaseBlockEntity blockEntity;

    public HddCaseMenu(int containerId, Inventory inventory, HddCaseBlockEntity blockEntity) {
        super(ModMenus.HDD_CASE.get(), containerId);
        this.blockEntity = blockEntity;
        // The bay slots go through the drive handler, so only hard drives fit and every change
        // remounts the drives.
        for (int slot = 0; slot < DRIVE_SLOTS; slot++) {
            // The bays sit side by side at x 71 and 89, y 35.
            addSlot(new SlotItemHandler(blockEntity.getDriveHandler(), slot, 71 + slot * 18, 35));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 are the three main rows, laid out on an 18-pixel grid
                // starting at y 84.
                addSlot(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Inventory indices 0 to 8 are the hotbar, placed in the bottom row at y 142.
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    /**
     * The client's menu finds the block at the position that the server wrote when it opened
     * the menu.
     */
    public HddCaseMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf data) {
        // The cast depends on the client already having the case's block entity at the position
        // the server sent.
        this(containerId, inventory, (HddCaseBlockEntity) inventory.player.level().getBlockEntity(data.readBlockPos()));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A bay empties into the inventory, last slot first; the inventory fills the bays, which
        // refuse anything but drives.
        boolean moved = index < DRIVE_SLOTS
            ? moveItemStackTo(stack, DRIVE_SLOTS, slots.size(), true)
            : moveItemStackTo(stack, 0, DRIVE_SLOTS, false);
        if (!moved) {
            // Returning EMPTY ends the game's repeated quick-move loop; returning the original
            // copy lets it try again while the same item is left in the slot.
            return ItemStack.EMPTY;
        }
        // Writing the rest back through the slot lets the drive handler see the change.
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        BlockPos pos = blockEntity.getBlockPos();
        // 64 is 8 squared, so the menu stays open only while the player is within 8 blocks of the
        // block's centre.
        return !blockEntity.isRemoved() && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }
}
