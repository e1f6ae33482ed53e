/*
 * Exposes a two-slot hard-drive case to attached computers: each computer gets the drives mounted
 * as hdd1 and hdd2, and Lua functions read and change a drive's label, capacity and read-only
 * flag. The mount paths each computer received are kept per computer so refreshMounts can unmount
 * and remount after the drives change and close can unmount everything. The attach, detach,
 * refresh and close methods are synchronized on this instance because they share that map.
 */
package dev.lorrivia.peripheral;

import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.lorrivia.block.HddCaseBlockEntity;
import dev.lorrivia.item.HardDriveItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class HddCasePeripheral implements IPeripheral {
    private final HddCaseBlockEntity blockEntity;
    /**
     * Maps each attached computer to the paths returned by its mounts, indexed by drive slot; a
     * null entry means nothing is mounted there.
     */
    private final Map<IComputerAccess, String[]> mountedPaths = new HashMap<>();

    public HddCasePeripheral(HddCaseBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public String getType() {
        return "hdd_case";
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        return other instanceof HddCasePeripheral peripheral && peripheral.blockEntity == blockEntity;
    }

    @Override
    public synchronized void attach(IComputerAccess computer) {
        // The array length sets how many slots mountDrives and unmountDrives walk.
        String[] paths = new String[2];
        mountedPaths.put(computer, paths);
        mountDrives(computer, paths);
    }

    @Override
    public synchronized void detach(IComputerAccess computer) {
        mountedPaths.remove(computer);
    }

    public synchronized void refreshMounts() {
        for (Map.Entry<IComputerAccess, String[]> entry : mountedPaths.entrySet()) {
            // Unmounting first nulls each stored path, so the remount fills the same array afresh
            // with the current drives.
            unmountDrives(entry.getKey(), entry.getValue());
            mountDrives(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void close() {
        for (Map.Entry<IComputerAccess, String[]> entry : mountedPaths.entrySet()) {
            unmountDrives(entry.getKey(), entry.getValue());
        }
        mountedPaths.clear();
    }

    @LuaFunction(mainThread = true)
    public final String getLabel(int slot) throws LuaException {
        ItemStack stack = requireDrive(slot);
        return ((HardDriveItem) stack.getItem()).getDriveName(stack);
    }

    @LuaFunction(mainThread = true)
    public final void setLabel(int slot, String label) throws LuaException {
        // The length check runs before slot validation, so an overlong label is rejected even for
        // an empty or invalid slot.
        if (label.length() > 32) {
            throw new LuaException("Label cannot be longer than 32 characters");
        }
        ItemStack stack = requireDrive(slot);
        ((HardDriveItem) stack.getItem()).setLabel(stack, label);
        // Lua slots are 1-based, so slot 2 marks drive index 1 as changed.
        blockEntity.markDriveChanged(slot - 1);
    }

    @LuaFunction(mainThread = true)
    public final double getCapacity(int slot) throws LuaException {
        ItemStack stack = requireDrive(slot);
        HardDriveItem drive = (HardDriveItem) stack.getItem();
        // Read-only drives report a capacity of 0 regardless of the stack.
        return drive.isReadOnly() ? 0 : drive.getCapacityBytes(stack);
    }

    @LuaFunction(mainThread = true)
    public final boolean isReadOnly(int slot) throws LuaException {
        ItemStack stack = requireDrive(slot);
        return ((HardDriveItem) stack.getItem()).isReadOnly();
    }

    private ItemStack requireDrive(int slot) throws LuaException {
        int index = slot - 1;
        // Converts the 1-based Lua slot and accepts only indices 0 and 1: slot 0 gives -1 and slot
        // 3 gives 2, both rejected.
        if (index < 0 || index > 1) {
            throw new LuaException("Slot must be 1 or 2");
        }
        ItemStack stack = blockEntity.getDriveStack(index);
        if (!(stack.getItem() instanceof HardDriveItem)) {
            throw new LuaException("No HDD in that slot");
        }
        return stack;
    }

    private void mountDrives(IComputerAccess computer, String[] paths) {
        // Mounting happens only on a server level; elsewhere no paths are recorded.
        if (!(blockEntity.getLevel() instanceof ServerLevel level)) {
            return;
        }

        for (int index = 0; index < paths.length; index++) {
            ItemStack stack = blockEntity.getDriveStack(index);
            if (!(stack.getItem() instanceof HardDriveItem drive)) {
                continue;
            }

            Mount mount = drive.createMount(stack, level);
            blockEntity.setChanged();
            if (mount == null) {
                continue;
            }

            String location = "hdd" + (index + 1);
            String driveName = drive.getDriveName(stack);
            if (mount instanceof WritableMount writable) {
                // The path the computer returns is stored for unmounting; writable mounts are
                // attached read-write, others read-only.
                paths[index] = computer.mountWritable(location, writable, driveName);
            } else {
                paths[index] = computer.mount(location, mount, driveName);
            }
        }
    }

    private void unmountDrives(IComputerAccess computer, String[] paths) {
        for (int index = 0; index < paths.length; index++) {
            String path = paths[index];
            if (path != null) {
                try {
                    computer.unmount(path);
                } catch (RuntimeException ignored) {
                    // Unmount failures are ignored; the path is cleared regardless.
                }
                paths[index] = null;
            }
        }
    }
}
