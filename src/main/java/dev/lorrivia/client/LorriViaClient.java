package dev.lorrivia.client;

import dev.lorrivia.client.gui.HddCaseScreen;
import dev.lorrivia.registry.ModItems;
import dev.lorrivia.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@EventBusSubscriber(modid = "lorrivia", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LorriViaClient {
    private LorriViaClient() {
    }

    @SubscribeEvent
    public static void clientSetup(RegisterMenuScreensEvent event) {
        // Both registrations run from this client-only event, so the watch renderer is never
        // registered on a dedicated server.
        CuriosRendererRegistry.register(ModItems.SMARTWATCH.get(), SmartwatchRenderer::new);
        event.register(ModMenus.HDD_CASE.get(), HddCaseScreen::new);
    }
}
