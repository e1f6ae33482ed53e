/*
 * Curios renderer that draws the worn smartwatch stack as a fixed-display item model attached to
 * the wearer's left arm. It pushes a pose, applies the arm part's current transform and a fixed
 * offset, draws the item with the given light and no overlay, then pops the pose so later render
 * layers see the matrix unchanged. Wearers whose model has no humanoid arms are skipped before
 * anything is pushed.
 */
package dev.lorrivia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Draws the worn smartwatch on the wearer's left wrist.
 */
public final class SmartwatchRenderer implements ICurioRenderer {
    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext, PoseStack matrixStack,
        RenderLayerParent<T, M> renderLayerParent, MultiBufferSource renderTypeBuffer, int light, float limbSwing, float limbSwingAmount,
        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only humanoid models have an arm to follow; other wearers show no watch.
        if (!(renderLayerParent.getModel() instanceof HumanoidModel<?> model)) {
            // The early return comes before pushPose, so push and pop always stay paired.
            return;
        }

        matrixStack.pushPose();
        // Follows the arm as it swings, then moves from the shoulder down to the wrist.
        model.leftArm.translateAndRotate(matrixStack);
        // After the arm transform the axes follow the arm, with y pointing down it, so 0.55 of a
        // block (about 8.8 of the arm's 12 pixels) lands near the wrist and 0.06 shifts it
        // sideways.
        matrixStack.translate(0.06F, 0.55F, 0.0F);
        // FIXED applies the item model's fixed-display transform; the final 0 is the seed for any
        // random model parts.
        Minecraft.getInstance().getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY,
            matrixStack, renderTypeBuffer, slotContext.entity().level(), 0);
        matrixStack.popPose();
    }
}
