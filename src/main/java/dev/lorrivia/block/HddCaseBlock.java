/*
 * Block that handles player use and removal for the HDD case, while HddCaseBlockEntity holds the
 * drives and serves as the menu provider. A held item is first offered to insertDrive; if it is
 * refused, the game falls back to useWithoutItem, which either takes the last drive out on an
 * empty-handed sneak or opens the menu with the block position written for the client. When the
 * block is replaced by a different block, the drives are dropped before the normal removal runs.
 */
package dev.lorrivia.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class HddCaseBlock extends Block implements EntityBlock {
    public HddCaseBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HddCaseBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
        InteractionHand hand, BlockHitResult hit) {
        // insertDrive copies one drive and leaves the held stack alone, so the hand gives it up
        // here. Anything else, or a full case, falls through to the menu.
        if (level.getBlockEntity(pos) instanceof HddCaseBlockEntity hddCase && hddCase.insertDrive(stack)) {
            // Only one item leaves the stack, since one drive fills one bay.
            stack.shrink(1);
            return ItemInteractionResult.SUCCESS;
        }
        // This result makes the game call useWithoutItem next, which is how a non-drive item or a
        // full case ends up opening the menu.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof HddCaseBlockEntity hddCase)) {
            return InteractionResult.PASS;
        }

        // Sneaking with an empty hand takes the last drive out instead of opening the menu.
        if (player.isShiftKeyDown() && player.getMainHandItem().isEmpty()) {
            // The main hand was just checked to be empty, so putting the extracted stack there
            // overwrites nothing.
            player.setItemInHand(InteractionHand.MAIN_HAND, hddCase.extractLastDrive());
            return InteractionResult.SUCCESS;
        }

        // The menu opens only on the server; the client still returns SUCCESS so both sides agree
        // the interaction was handled.
        if (!level.isClientSide) {
            // HddCaseMenu reads this position on the client to find the block.
            player.openMenu(hddCase, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drives drop only when the case itself goes, before its block entity is removed.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof HddCaseBlockEntity hddCase) {
            hddCase.dropDrives();
        }
        // The parent call removes the block entity, so the drives have to be dropped before it
        // runs.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
