// Stand-in for CC: Tweaked's platform layer: opening a menu with its data goes through NeoForge's openMenu.
package dan200.computercraft.shared.platform;

import dan200.computercraft.shared.network.container.ComputerContainerData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public final class PlatformHelper {
    private static final PlatformHelper INSTANCE = new PlatformHelper();

    public static PlatformHelper get() { return INSTANCE; }

    public void openMenu(Player player, Component title, MenuConstructor menu, ComputerContainerData data) {
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() { return title; }
            @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player owner) { return menu.createMenu(id, inventory, owner); }
        }, data::toBytes);
    }
}
