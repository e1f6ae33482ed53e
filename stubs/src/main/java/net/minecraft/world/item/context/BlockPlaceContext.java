// Stand-in for Minecraft's block placement context.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public record BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
    public Level getLevel() { return player.level(); }
    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public ItemStack getItemInHand() { return stack; }

    public Direction getNearestLookingDirection() {
        // This uses fixed ±45° pitch cut-offs, while Minecraft picks the largest component of the
        // look vector.
        return player.getXRot() < -45 ? Direction.UP : player.getXRot() > 45 ? Direction.DOWN : player.getDirection();
    }
}
