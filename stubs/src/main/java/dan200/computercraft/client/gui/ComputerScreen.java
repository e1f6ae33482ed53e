// Stand-in for CC: Tweaked's default computer screen.
package dan200.computercraft.client.gui;

import dan200.computercraft.client.gui.widgets.TerminalWidget;
import dan200.computercraft.shared.computer.inventory.AbstractComputerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ComputerScreen<T extends AbstractComputerMenu> extends AbstractComputerScreen<T> {
    public ComputerScreen(T menu, Inventory player, Component title) { super(menu, player, title, 0); }

    @Override protected TerminalWidget createTerminal() { return new TerminalWidget(terminalData, computerInput, computerActions, leftPos, topPos); }
    /**
     * Draws nothing here; CC: Tweaked's screen draws the computer border.
     */
    @Override protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) { }
}
