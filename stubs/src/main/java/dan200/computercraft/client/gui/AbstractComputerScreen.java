// Stand-in for CC: Tweaked's computer screen base: the menu's terminal, and a terminal widget made at init.
package dan200.computercraft.client.gui;

import dan200.computercraft.client.gui.widgets.TerminalWidget;
import dan200.computercraft.core.terminal.Terminal;
import dan200.computercraft.shared.computer.core.InputHandler;
import dan200.computercraft.shared.computer.inventory.AbstractComputerMenu;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractComputerScreen<T extends AbstractComputerMenu> extends AbstractContainerScreen<T> {
    protected final Terminal terminalData;
    protected InputHandler computerInput, computerActions;
    protected TerminalWidget terminal;

    /**
     * sidebarHeight is ignored here; CC: Tweaked's screen keeps it to lay out the sidebar.
     */
    public AbstractComputerScreen(T menu, Inventory player, Component title, int sidebarHeight) {
        super(menu, player, title);
        terminalData = menu.getTerminal();
    }

    protected abstract TerminalWidget createTerminal();

    @Override protected void init() {
        super.init();
        terminal = createTerminal();
    }
}
