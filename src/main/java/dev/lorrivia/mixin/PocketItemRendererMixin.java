/*
 * Rewrites two integer literals, 26 and 20, inside ComputerCraft's pocket item renderer with
 * terminal dimensions chosen by TabletTerminalContext for the stack being drawn, passing each
 * literal as the fallback.
 */
package dev.lorrivia.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dan200.computercraft.client.render.PocketItemRenderer;

import dev.lorrivia.TabletTerminalContext;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = PocketItemRenderer.class, remap = false)
public abstract class PocketItemRendererMixin {
    /**
     * Without an ordinal, every occurrence of the literal 26 in renderItem is replaced; the
     * trailing parameters are renderItem's own arguments, captured so the stack is available.
     */
    @ModifyConstant(
        method = "renderItem",
        constant = @Constant(intValue = 26),
        remap = false
    )
    private int lorrivia$useDeviceFallbackWidth(
        int original,
        PoseStack transform,
        MultiBufferSource bufferSource,
        ItemStack stack,
        int light
    ) {
        return TabletTerminalContext.widthFor(stack, original);
    }

    @ModifyConstant(
        method = "renderItem",
        constant = @Constant(intValue = 20),
        remap = false
    )
    private int lorrivia$useDeviceFallbackHeight(
        int original,
        PoseStack transform,
        MultiBufferSource bufferSource,
        ItemStack stack,
        int light
    ) {
        return TabletTerminalContext.heightFor(stack, original);
    }
}
