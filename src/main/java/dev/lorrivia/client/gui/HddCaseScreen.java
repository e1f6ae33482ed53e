/*
 * Client screen for HddCaseMenu that only draws the background texture; AbstractContainerScreen
 * draws the slots, items, title and labels on top of it.
 */
package dev.lorrivia.client.gui;

import dev.lorrivia.menu.HddCaseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class HddCaseScreen extends AbstractContainerScreen<HddCaseMenu> {
    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lorrivia", "textures/gui/hdd_case.png");

    public HddCaseScreen(HddCaseMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The texture is treated as a 256 by 256 sheet, and its top-left imageWidth by imageHeight
        // region is drawn at the screen's centred origin; the default 176 by 166 size matches the
        // slot positions set in HddCaseMenu.
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
    }
}
