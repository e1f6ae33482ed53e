// Stand-in for CC: Tweaked's computer menu with no inventory: the server's over its computer, the client's from the opening data.
package dan200.computercraft.shared.computer.inventory;

import java.util.function.Predicate;

import dan200.computercraft.core.terminal.Terminal;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.network.container.ComputerContainerData;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class ComputerMenuWithoutInventory extends AbstractComputerMenu {
    public ComputerMenuWithoutInventory(MenuType<? extends ComputerMenuWithoutInventory> type, int id, Inventory player, Predicate<Player> canUse, ServerComputer computer) {
        super(type, id, canUse, computer.getTerminal(), ItemStack.EMPTY);
    }

    public ComputerMenuWithoutInventory(MenuType<? extends ComputerMenuWithoutInventory> type, int id, Inventory player, ComputerContainerData data) {
        // The client's terminal starts blank at the sent size, while CC: Tweaked's client menu
        // rebuilds the terminal contents sent with it.
        super(type, id, p -> true, new Terminal(data.width(), data.height()), data.displayStack());
    }
}
