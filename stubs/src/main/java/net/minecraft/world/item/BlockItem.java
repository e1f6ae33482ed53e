// Stand-in for Minecraft's block item: placing asks the block for its state.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    public InteractionResult place(BlockPlaceContext context) {
        // Places without checks and always shrinks the stack, while Minecraft rejects a null state
        // and spares creative stacks.
        context.getLevel().setBlock(context.getClickedPos(), block.getStateForPlacement(context), 11);
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
