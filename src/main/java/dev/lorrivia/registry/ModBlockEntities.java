/*
 * Creates the mod's block entity types through a deferred register that must be attached to the
 * mod event bus to take effect. Each type's supplier runs only when the block entity type registry
 * fires, and it reads the block holder at that point, so the matching block must already be
 * registered by then.
 */
package dev.lorrivia.registry;

import dev.lorrivia.block.HddCaseBlockEntity;
import dev.lorrivia.block.UniversalModemBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block entity types for the lorrivia namespace. Each type is valid on exactly one block.
 */
public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "lorrivia");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UniversalModemBlockEntity>> UNIVERSAL_MODEM = BLOCK_ENTITIES.register("universal_modem",
            () -> BlockEntityType.Builder.of(UniversalModemBlockEntity::new, ModBlocks.UNIVERSAL_MODEM.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HddCaseBlockEntity>> HDD_CASE = BLOCK_ENTITIES.register("hdd_case",
            () -> BlockEntityType.Builder.of(HddCaseBlockEntity::new, ModBlocks.HDD_CASE.get()).build(null));

    private ModBlockEntities() {
    }
}
