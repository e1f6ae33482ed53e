/*
 * Block entity wrapping a UniversalModemPeripheral, which it offers only on its facing side or
 * when no side is given. A server-side tick polls the peripheral for a change and, when one is
 * reported, rewrites the block state's ON property to match whether the modem is open. The
 * peripheral's settings are written into and read from the block entity's own tag, and removal
 * notifies the peripheral.
 */
package dev.lorrivia.block;

import dan200.computercraft.api.peripheral.IPeripheral;

import dev.lorrivia.peripheral.UniversalModemPeripheral;
import dev.lorrivia.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class UniversalModemBlockEntity extends BlockEntity {
    /**
     * Level and position are read lazily because level is not yet set during construction. The
     * cast assumes a server level, and the position is the block centre. A settings change marks
     * the block changed, so that the game saves it.
     */
    private final UniversalModemPeripheral modem =
        new UniversalModemPeripheral(() -> (ServerLevel) level,
            () -> new Vec3(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5),
            new CompoundTag(), this::setChanged);

    public UniversalModemBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UNIVERSAL_MODEM.get(), pos, state);
    }

    public IPeripheral getPeripheral(Direction side) {
        // A null side also matches, so side-agnostic lookups get the modem, while every other face
        // gets null.
        return side == null || side == getBlockState().getValue(DirectionalBlock.FACING) ? modem : null;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, UniversalModemBlockEntity modem) {
        if (!level.isClientSide && modem.modem.pollChanged()) {
            // Flag 3 both updates neighbours and sends the change to clients, so the visible ON
            // state follows the modem.
            level.setBlock(pos, state.setValue(UniversalModemBlock.ON, modem.modem.isOpen()), 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        modem.saveSettings(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        modem.loadSettings(tag);
    }

    @Override
    public void setRemoved() {
        modem.removed();
        super.setRemoved();
    }
}
