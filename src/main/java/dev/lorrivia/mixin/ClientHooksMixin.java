/*
 * Hooks ComputerCraft's client-side held-item render hook so that smartwatch computer stacks
 * bypass its custom held renderer; every other stack goes through the hook unchanged.
 */
package dev.lorrivia.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dan200.computercraft.client.ClientHooks;

import dev.lorrivia.item.SmartwatchComputerItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClientHooks.class, remap = false)
public abstract class ClientHooksMixin {
    @Inject(method = "onRenderHeldItem", at = @At("HEAD"), cancellable = true, remap = false)
    private static void lorrivia$useVanillaHeldRendererForSmartwatch(
        PoseStack transform,
        MultiBufferSource render,
        int lightTexture,
        InteractionHand hand,
        float pitch,
        float equipProgress,
        float swingProgress,
        ItemStack stack,
        CallbackInfoReturnable<Boolean> callback
    ) {
        // Setting a return value on a cancellable HEAD injection also cancels the rest of
        // onRenderHeldItem, so its body never runs for a watch and the hook reports the item as
        // not handled.
        if (stack.getItem() instanceof SmartwatchComputerItem) {
            // Let the vanilla held-item renderer draw the smartwatch.
            callback.setReturnValue(false);
        }
    }
}
