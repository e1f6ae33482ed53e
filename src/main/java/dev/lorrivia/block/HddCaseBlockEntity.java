/*
 * Block entity for a two-slot case that holds hard drive items and offers them to computers
 * through a peripheral. The slots live in an ItemStackHandler that accepts only HardDriveItem. Any
 * change through the handler marks the entity dirty and, on the server, asks the peripheral to
 * refresh its mounts. insertDrive fills the lowest empty slot and extractLastDrive empties the
 * highest filled one. dropDrives spills the contents on the server, the slots persist under the
 * Drives tag, and removal closes the peripheral.
 */
package dev.lorrivia.block;

import dan200.computercraft.api.peripheral.IPeripheral;

import dev.lorrivia.item.HardDriveItem;
import dev.lorrivia.menu.HddCaseMenu;
import dev.lorrivia.peripheral.HddCasePeripheral;
import dev.lorrivia.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class HddCaseBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Changes made through the handler, whether from the menu or from the methods below, go
     * through markDriveChanged and so trigger a mount refresh.
     */
    private final ItemStackHandler drives = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            markDriveChanged(slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.getItem() instanceof HardDriveItem;
        }
    };
    private final HddCasePeripheral peripheral = new HddCasePeripheral(this);

    public HddCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HDD_CASE.get(), pos, state);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.lorrivia.hdd_case");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new HddCaseMenu(containerId, inventory, this);
    }

    public ItemStack getDriveStack(int slot) {
        return drives.getStackInSlot(slot);
    }

    public ItemStackHandler getDriveHandler() {
        return drives;
    }

    public IPeripheral getPeripheral() {
        return peripheral;
    }

    public boolean insertDrive(ItemStack heldStack) {
        if (!(heldStack.getItem() instanceof HardDriveItem)) {
            return false;
        }

        // Only a single-item copy is inserted and the held stack is left unchanged, so reducing it
        // after a true result is up to the caller.
        var oneDrive = heldStack.copy();
        oneDrive.setCount(1);
        for (int slot = 0; slot < drives.getSlots(); slot++) {
            var currentDrive = drives.getStackInSlot(slot);
            // Only empty slots are tried, and a rejected insert moves on to the next slot. For
            // example, with slot 0 full and slot 1 empty, the drive goes into slot 1.
            if (currentDrive.isEmpty() && drives.insertItem(slot, oneDrive, false).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public ItemStack extractLastDrive() {
        // Scans from the highest slot down, so with both slots filled slot 1 comes out before slot
        // 0. Returns EMPTY when every slot is empty.
        for (int slot = drives.getSlots() - 1; slot >= 0; slot--) {
            var drive = drives.extractItem(slot, 1, false);
            if (!drive.isEmpty()) {
                return drive;
            }
        }
        return ItemStack.EMPTY;
    }

    public void markDriveChanged(int slot) {
        setChanged();
        // The mount refresh runs only on the server, and level is null until the entity is
        // attached to a world.
        if (level != null && !level.isClientSide) {
            peripheral.refreshMounts();
        }
    }

    public void dropDrives() {
        if (level == null || level.isClientSide) {
            return;
        }

        // Each extraction goes through the handler, so every dropped drive also fires
        // markDriveChanged and a mount refresh. Drives drop at the block centre.
        for (int slot = 0; slot < drives.getSlots(); slot++) {
            var drive = drives.extractItem(slot, 1, false);
            if (!drive.isEmpty()) {
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                    worldPosition.getZ() + 0.5, drive);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Drives", drives.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        drives.deserializeNBT(registries, tag.getCompound("Drives"));
    }

    @Override
    public void setRemoved() {
        peripheral.close();
        super.setRemoved();
    }
}
