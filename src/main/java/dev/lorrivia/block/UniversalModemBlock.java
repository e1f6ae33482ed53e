/*
 * Directional block for the universal modem that keeps FACING and an ON flag in its block state.
 * On placement FACING follows the nearest of the six directions the player is looking, and the
 * block starts facing north and off. Each placed block gets a UniversalModemBlockEntity, and the
 * block hands its static tick to the game as the ticker, which keeps ON in step.
 */
package dev.lorrivia.block;

import dev.lorrivia.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class UniversalModemBlock extends DirectionalBlock implements EntityBlock {
    /**
     * True while any channel is open; UniversalModemBlockEntity.tick keeps it in step.
     */
    public static final BooleanProperty ON = BooleanProperty.create("on");

    public UniversalModemBlock(Properties properties) {
        super(properties);
        // Both properties get a value in the default state, so every state that starts from it
        // carries both.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ON, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING and ON must both be declared here; setValue on a property missing from the
        // definition throws.
        builder.add(FACING, ON);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The modem faces the way the player looks, so its peripheral side is toward the block
        // the player aimed at.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new UniversalModemBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned on both client and server with no side check; any other block
        // entity type gets null and is not ticked by this block.
        return type == ModBlockEntities.UNIVERSAL_MODEM.get()
            ? (BlockEntityTicker<T>) (BlockEntityTicker<UniversalModemBlockEntity>) UniversalModemBlockEntity::tick
            : null;
    }
}
