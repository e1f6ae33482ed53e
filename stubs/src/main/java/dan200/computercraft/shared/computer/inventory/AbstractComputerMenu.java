// Stand-in for CC: Tweaked's computer menu: its terminal, the item shown, and who may keep it open.
package dan200.computercraft.shared.computer.inventory;

import java.util.function.Predicate;

import dan200.computercraft.core.terminal.Terminal;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractComputerMenu extends AbstractContainerMenu {
    private final Predicate<Player> canUse;
    private final Terminal terminal;
    private final ItemStack displayStack;

    protected AbstractComputerMenu(MenuType<?> type, int id, Predicate<Player> canUse, Terminal terminal, ItemStack displayStack) {
        super(type, id);
        this.canUse = canUse;
        this.terminal = terminal;
        this.displayStack = displayStack;
    }

    public Terminal getTerminal() { return terminal; }
    public ItemStack getDisplayStack() { return displayStack; }
    @Override public boolean stillValid(Player player) { return canUse.test(player); }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
