/*
 * Registers every item, including the block items for blocks from ModBlocks, as deferred holders.
 * Block item suppliers call ModBlocks get() only when item registration runs. The hard drive
 * variants get a label, a capacity getter and a flag. Registration order here does not drive the
 * creative tab order, which ModCreativeTabs lists on its own.
 */
package dev.lorrivia.registry;

import dev.lorrivia.config.LorriViaConfig;
import dev.lorrivia.item.HardDriveItem;
import dev.lorrivia.item.SmartwatchComputerItem;
import dev.lorrivia.item.TabletComputerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Itens do lorrivia.
 */
public final class ModItems {
    /**
     * All items share the lorrivia namespace. Block items depend on ModBlocks being registered
     * first.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "lorrivia");

    /**
     * Portable computers stack to 1.
     */
    public static final DeferredHolder<Item, TabletComputerItem> TABLET = ITEMS.register("tablet",
            () -> new TabletComputerItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, SmartwatchComputerItem> SMARTWATCH = ITEMS.register("smartwatch",
            () -> new SmartwatchComputerItem(new Item.Properties().stacksTo(1)));

    /**
     * The item id matches the block id, so the block and its item share the name
     * lorrivia:universal_modem.
     */
    public static final DeferredHolder<Item, BlockItem> UNIVERSAL_MODEM = ITEMS.register("universal_modem",
            () -> new BlockItem(ModBlocks.UNIVERSAL_MODEM.get(), new Item.Properties()));

    // Hard Drives: HDD1-HDD4 leem a capacidade do config; HDD5 não tem capacidade configurada.

    public static final DeferredHolder<Item, HardDriveItem> HARDDRIVE1 = ITEMS.register("harddrive1",
            () -> new HardDriveItem("HDD1", LorriViaConfig.HDD1_CAPACITY_MIB::get, false,
                    new Item.Properties()));
    /**
     * Plain items with default properties and no behaviour of their own.
     */
    public static final DeferredHolder<Item, Item> DISC = ITEMS.register("disc",
            () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> STACKED_DISCS = ITEMS.register("stacked_discs",
            () -> new Item(new Item.Properties()));

    /**
     * Passing the config getter, not its current value, defers reading HDD2's capacity until
     * HardDriveItem calls the getter, so config loading need not precede item registration.
     */
    public static final DeferredHolder<Item, HardDriveItem> HARDDRIVE2 = ITEMS.register("harddrive2",
            () -> new HardDriveItem("HDD2", LorriViaConfig.HDD2_CAPACITY_MIB::get, false,
                    new Item.Properties()));

    public static final DeferredHolder<Item, HardDriveItem> HARDDRIVE3 = ITEMS.register("harddrive3",
            () -> new HardDriveItem("HDD3", LorriViaConfig.HDD3_CAPACITY_MIB::get, false,
                    new Item.Properties()));

    public static final DeferredHolder<Item, HardDriveItem> HARDDRIVE4 = ITEMS.register("harddrive4",
            () -> new HardDriveItem("HDD4", LorriViaConfig.HDD4_CAPACITY_MIB::get, false,
                    new Item.Properties()));

    /**
     * HDD5 passes null where the others pass a capacity getter, and true where they pass false.
     */
    public static final DeferredHolder<Item, HardDriveItem> HARDDRIVE5 = ITEMS.register("harddrive5",
            () -> new HardDriveItem("HDD5", null, true,
                    new Item.Properties()));

    public static final DeferredHolder<Item, BlockItem> HDD_CASE = ITEMS.register("hdd_case",
            () -> new BlockItem(ModBlocks.HDD_CASE.get(), new Item.Properties()));

    private ModItems() {
    }
}
