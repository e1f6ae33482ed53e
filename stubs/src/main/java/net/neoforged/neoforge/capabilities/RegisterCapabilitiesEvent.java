// Stand-in for NeoForge's event that attaches capabilities to block entity types.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T, C, B extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<B> type, ICapabilityProvider<? super B, C, T> provider) {
        // This replaces any earlier provider for the type, while NeoForge keeps them all and tries
        // each in order.
        capability.providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }
}
