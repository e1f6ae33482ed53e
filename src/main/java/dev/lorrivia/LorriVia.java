/*
 * Mod entry point: the constructor attaches every deferred register (blocks, items, block
 * entities, menus, recipe serializers, pocket upgrades, creative tabs) to the mod event bus,
 * registers the config with the container, and subscribes three listeners. Those listeners run
 * later as the mod bus fires its events: networking registration, peripheral capabilities for the
 * modem and the case, and common setup that prepares the HDD5 program folder. Nothing here touches
 * the game world; it only wires things up in the order the loader expects.
 */
package dev.lorrivia;

import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.lorrivia.config.LorriViaConfig;
import dev.lorrivia.item.HardDriveItem;
import dev.lorrivia.network.ModNetworking;
import dev.lorrivia.registry.ModBlockEntities;
import dev.lorrivia.registry.ModBlocks;
import dev.lorrivia.registry.ModCreativeTabs;
import dev.lorrivia.registry.ModItems;
import dev.lorrivia.registry.ModMenus;
import dev.lorrivia.registry.ModRecipes;
import dev.lorrivia.registry.ModUpgrades;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("lorrivia")
public final class LorriVia {
    public static final Logger LOGGER = LoggerFactory.getLogger("lorrivia");

    public LorriVia(IEventBus modBus, ModContainer container) {
        // Deferred registers must be attached during construction, before the bus fires its
        // registry events; one attached later would never see them.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modBus);
        ModUpgrades.POCKET_UPGRADES.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        LorriViaConfig.register(container);
        // Each listener is keyed by its event type, so the order of these three calls does not
        // decide the order they run in.
        modBus.addListener(ModNetworking::register);
        modBus.addListener(LorriVia::registerCapabilities);
        modBus.addListener(LorriVia::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // The shared folder exists before any HDD5 is mounted, so every HDD5 sees the same programs.
        HardDriveItem.prepareHdd5ProgramFolder();
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The modem answers only on its facing side; the case answers on every side.
        event.registerBlockEntity(PeripheralCapability.get(), ModBlockEntities.UNIVERSAL_MODEM.get(), (modem, side) -> modem.getPeripheral(side));
        // The side argument is ignored, so the same peripheral comes back whatever face a computer
        // touches.
        event.registerBlockEntity(PeripheralCapability.get(), ModBlockEntities.HDD_CASE.get(), (hddCase, side) -> hddCase.getPeripheral());
    }
}
