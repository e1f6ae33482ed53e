// Stand-in for Minecraft's lectern block entity and the book on it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private final ItemStack book;

    /**
     * The type is null and the book fixed here; Minecraft's lectern has its own type and setBook.
     */
    public LecternBlockEntity(BlockPos pos, BlockState state, ItemStack book) { super(null, pos, state); this.book = book; }

    public ItemStack getItem() { return book; }
}
