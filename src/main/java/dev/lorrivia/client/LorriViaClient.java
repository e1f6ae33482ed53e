/*
 * Client-only mod bus hooks that register the smartwatch Curios renderer, the hard drive case
 * screen and the key binding for opening the smartwatch. The key defaults to G in its own
 * category, and its presses are consumed by a game bus handler.
 */
package dev.lorrivia.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.lorrivia.client.gui.HddCaseScreen;
import dev.lorrivia.registry.ModItems;
import dev.lorrivia.registry.ModMenus;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@EventBusSubscriber(modid = "lorrivia", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LorriViaClient {
    /**
     * Opens the worn smartwatch; SmartwatchScreenHooks checks it every client tick.
     */
    public static final KeyMapping OPEN_SMARTWATCH =
        new KeyMapping("key.lorrivia.open_smartwatch", InputConstants.KEY_G, "key.categories.lorrivia");

    private LorriViaClient() {
    }

    @SubscribeEvent
    public static void clientSetup(RegisterMenuScreensEvent event) {
        // The Curios renderer is registered inside the menu screen event, so it is set up during
        // client loading alongside the screen factory.
        CuriosRendererRegistry.register(ModItems.SMARTWATCH.get(), SmartwatchRenderer::new);
        event.register(ModMenus.HDD_CASE.get(), HddCaseScreen::new);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SMARTWATCH);
    }
}
