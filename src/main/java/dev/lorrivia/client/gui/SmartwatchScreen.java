/*
 * Computer screen for the smartwatch, sized around its terminal and drawn over a fixed smartwatch
 * texture. The image size and the terminal origin come from the terminal dimensions through
 * TerminalWidget, which leaves a 17 pixel strip on the left before the bezel. The sidebar is
 * shifted down to centre it on the body.
 */
package dev.lorrivia.client.gui;

import dan200.computercraft.client.gui.AbstractComputerScreen;
import dan200.computercraft.client.gui.widgets.TerminalWidget;
import dan200.computercraft.shared.computer.inventory.AbstractComputerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class SmartwatchScreen extends AbstractComputerScreen<AbstractComputerMenu> {
    private static final int BEZEL = 9;
    private static final int SIDEBAR_HEIGHT = 38;
    private static final int TEXTURE_WIDTH = 148;
    private static final int TEXTURE_HEIGHT = 138;
    private static final int TEXTURE_TOP_OFFSET = 15;
    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lorrivia", "textures/gui/smartwatch.png");

    public SmartwatchScreen(AbstractComputerMenu menu, Inventory player, Component title) {
        super(menu, player, title, sidebarYOffset(menu));
        // 35 covers the left strip plus both bezels (17 + 9 + 9), and 18 covers the top and bottom
        // bezels (9 + 9).
        imageWidth = 35 + TerminalWidget.getWidth(terminalData.getWidth());
        imageHeight = 18 + TerminalWidget.getHeight(terminalData.getHeight());
    }

    // Centres the sidebar vertically against the screen body
    private static int sidebarYOffset(AbstractComputerMenu menu) {
        int terminalHeight = 18 + TerminalWidget.getHeight(menu.getTerminal().getHeight());
        // Integer division rounds the gap down. Clamping at zero stops a body shorter than the 38
        // pixel sidebar from pushing the sidebar upward.
        return Math.max(0, (terminalHeight - SIDEBAR_HEIGHT) / 2);
    }

    @Override
    protected TerminalWidget createTerminal() {
        return new TerminalWidget(terminalData, computerInput, computerActions,
            leftPos + 17 + BEZEL, topPos + BEZEL);
    }

    @Override
    public void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        // The texture is drawn 15 pixels above topPos at its full 148 by 138 size, whatever the
        // computed image size is.
        graphics.blit(TEXTURE, leftPos, topPos - TEXTURE_TOP_OFFSET, 0, 0,
            TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }
}
