// Stand-in for CC: Tweaked's registered items and menus that the mod names.
package dan200.computercraft.shared;

import java.util.function.Supplier;

import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.computer.inventory.ComputerMenuWithoutInventory;
import dan200.computercraft.shared.network.container.ComputerContainerData;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class ModRegistry {
    public static final class Items {
        private static final PocketComputerItem ADVANCED = Registry.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("computercraft", "pocket_computer_advanced"),
            new PocketComputerItem(new Item.Properties().stacksTo(1), ComputerFamily.ADVANCED));
        public static final Supplier<PocketComputerItem> POCKET_COMPUTER_ADVANCED = () -> ADVANCED;
    }

    public static final class Menus {
        /**
         * This menu type is not put in the menu registry here, unlike CC: Tweaked's menus.
         */
        private static final MenuType<ComputerMenuWithoutInventory> COMPUTER_TYPE =
            new MenuType<>((id, inventory, data) -> new ComputerMenuWithoutInventory(Menus.COMPUTER.get(), id, inventory, new ComputerContainerData(data)));
        public static final Supplier<MenuType<ComputerMenuWithoutInventory>> COMPUTER = () -> COMPUTER_TYPE;
    }
}
