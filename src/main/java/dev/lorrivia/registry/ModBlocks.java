/*
 * Declares the two placeable blocks as deferred holders that ModItems and ModBlockEntities read
 * through get() once block registration has run.
 */
package dev.lorrivia.registry;

import dev.lorrivia.block.HddCaseBlock;
import dev.lorrivia.block.UniversalModemBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "lorrivia");

    public static final DeferredHolder<Block, UniversalModemBlock> UNIVERSAL_MODEM = BLOCKS.register("universal_modem",
            () -> new UniversalModemBlock(BlockBehaviour.Properties.of().strength(2.0F).requiresCorrectToolForDrops().noOcclusion()));

    public static final DeferredHolder<Block, HddCaseBlock> HDD_CASE = BLOCKS.register("hdd_case",
            () -> new HddCaseBlock(BlockBehaviour.Properties.of().strength(3.0F).requiresCorrectToolForDrops()));

    private ModBlocks() {
    }
}
