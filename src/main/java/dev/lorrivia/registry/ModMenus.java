/*
 * Registers the HDD case menu type. IMenuTypeExtension.create builds it from a factory that also
 * takes a network buffer, so HddCaseMenu::new needs the (window id, inventory, buffer) shape. The
 * server must write that buffer when it opens the menu.
 */
package dev.lorrivia.registry;

import dev.lorrivia.menu.HddCaseMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Tipos de menu (GUI) do mod. Hoje só o menu do HDD Case.
 */
public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "lorrivia");

    public static final DeferredHolder<MenuType<?>, MenuType<HddCaseMenu>> HDD_CASE =
            MENUS.register("hdd_case",
                    () -> IMenuTypeExtension.create(HddCaseMenu::new));

    private ModMenus() {
    }
}
