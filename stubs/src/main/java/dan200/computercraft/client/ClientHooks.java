// Stand-in for CC: Tweaked's held-item render hook: pocket computers are drawn by its own renderer.
package dan200.computercraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dan200.computercraft.client.render.PocketItemRenderer;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class ClientHooks {
    public static boolean onRenderHeldItem(PoseStack transform, MultiBufferSource render, int lightTexture, InteractionHand hand, float pitch, float equipProgress, float swingProgress, ItemStack stack) {
        // Printouts give false here; CC: Tweaked's hook draws them as well.
        if (!(stack.getItem() instanceof PocketComputerItem)) return false;
        PocketItemRenderer.INSTANCE.renderItem(transform, render, stack, lightTexture);
        return true;
    }
}
