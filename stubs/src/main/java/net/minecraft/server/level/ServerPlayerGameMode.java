// Stand-in for Minecraft's server-side handling of a player's use of a block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    // As in the game: sneaking with something in a hand skips the block, and an item use that the block passes on falls back to the empty-hand use.
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        // Skipping the block returns PASS here, as does the off-hand fallback below, while
        // Minecraft then tries the item's own useOn.
        if (player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getItemInHand(InteractionHand.OFF_HAND).isEmpty())) return InteractionResult.PASS;
        ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
        if (result != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return InteractionResult.SUCCESS;
        return hand == InteractionHand.MAIN_HAND ? state.useWithoutItem(level, player, hit) : InteractionResult.PASS;
    }
}
