/*
 * Client game bus hooks for the smartwatch. One replaces the stock computer screen with
 * SmartwatchScreen whenever its menu displays a smartwatch stack. The other turns key presses into
 * open requests sent to the server.
 */
package dev.lorrivia.client.gui;

import dan200.computercraft.client.gui.ComputerScreen;

import dev.lorrivia.client.LorriViaClient;
import dev.lorrivia.item.SmartwatchComputerItem;
import dev.lorrivia.network.ModNetworking;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "lorrivia", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class SmartwatchScreenHooks {
    private SmartwatchScreenHooks() {
    }

    // Swaps the default computer screen for the smartwatch screen when a smartwatch is opened
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Only ComputerScreen openings are considered, and the replacement reuses that screen's
        // menu and title.
        if (!(event.getNewScreen() instanceof ComputerScreen<?> computerScreen)) {
            return;
        }

        var menu = computerScreen.getMenu();
        if (menu.getDisplayStack().isEmpty() || !(menu.getDisplayStack().getItem() instanceof SmartwatchComputerItem)) {
            return;
        }

        // Without a local player there is no inventory to give the new screen, so the stock screen
        // is left in place.
        var player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        event.setNewScreen(new SmartwatchScreen(menu, player.getInventory(), computerScreen.getTitle()));
    }

    // Each press asks the server to open the worn watch; the server checks that one is worn
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick returns true once for each queued click, so the loop empties the queue on
        // every tick.
        while (LorriViaClient.OPEN_SMARTWATCH.consumeClick()) {
            ModNetworking.sendOpenSmartwatch();
        }
    }
}
