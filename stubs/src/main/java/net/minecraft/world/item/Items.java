// Stand-in for Minecraft's vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item GOLD_INGOT = Registry.register(Registries.ITEM, ResourceLocation.withDefaultNamespace("gold_ingot"), new Item(new Item.Properties()));
}
