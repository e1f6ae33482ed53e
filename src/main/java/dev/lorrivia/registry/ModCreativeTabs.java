/*
 * Defines the lorrivia:main creative tab and fills it with the mod's items when the game builds
 * tab contents. The display callback runs with a registry lookup (parameters.holders()), which
 * withUniversalModem needs to find the pocket upgrade. That callback stores each portable computer
 * twice, bare and upgraded. The listing order in the callback is the order shown, independent of
 * item registration order.
 */
package dev.lorrivia.registry;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeData;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Tabs criativas do lorrivia.
 *
 * <p>O tablet e o smartwatch aparecem no tab tanto sem upgrade quanto com o
 * upgrade Universal Modem já aplicado.
 */
public final class ModCreativeTabs {

    /**
     * The registered tab id becomes lorrivia:main.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lorrivia");

    /** Tab principal “CC:Tablet”. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CC_TABLET =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.lorrivia"))
                    .icon(() -> new ItemStack(ModItems.TABLET.get()))
                    .displayItems((parameters, output) -> {
                        // The plain and upgraded stacks of one item differ only by the upgrade set
                        // on the second, so the tab keeps both as separate entries.
                        output.accept(ModItems.TABLET.get());
                        // A fresh ItemStack is built each time so the upgrade is written onto a
                        // new stack, not onto a shared one.
                        output.accept(withUniversalModem(new ItemStack(ModItems.TABLET.get()), parameters.holders()));
                        output.accept(ModItems.SMARTWATCH.get());
                        output.accept(withUniversalModem(new ItemStack(ModItems.SMARTWATCH.get()), parameters.holders()));

                        output.accept(ModItems.UNIVERSAL_MODEM.get());
                        output.accept(ModItems.HARDDRIVE1.get());
                        output.accept(ModItems.HARDDRIVE2.get());
                        output.accept(ModItems.HARDDRIVE3.get());
                        output.accept(ModItems.HARDDRIVE4.get());
                        output.accept(ModItems.HARDDRIVE5.get());
                        output.accept(ModItems.DISC.get());
                        output.accept(ModItems.STACKED_DISCS.get());
                        output.accept(ModItems.HDD_CASE.get());
                    })
                    .build());

    private ModCreativeTabs() {
    }

    /**
     * Instala o upgrade {@code lorrivia:universal_modem} (com dados padrão) no
     * computador portátil informado e o devolve.
     */
    private static ItemStack withUniversalModem(ItemStack computer, HolderLookup.Provider registries) {
        // This key names an upgrade instance in IPocketUpgrade.REGISTRY, which is separate from
        // the upgrade type registry that ModUpgrades fills.
        ResourceKey<IPocketUpgrade> key = ResourceKey.create(IPocketUpgrade.REGISTRY,
                ResourceLocation.fromNamespaceAndPath("lorrivia", "universal_modem"));

        // Both lookups throw when the registry or the lorrivia:universal_modem entry is absent, so
        // building the tab fails rather than listing a computer without its upgrade.
        Holder.Reference<IPocketUpgrade> upgrade = registries
                .lookupOrThrow(IPocketUpgrade.REGISTRY)
                .getOrThrow(key);

        // The upgrade is written into the given stack, and that same stack is returned.
        PocketComputerItem.setUpgrade(computer, UpgradeData.ofDefault(upgrade));
        return computer;
    }
}
