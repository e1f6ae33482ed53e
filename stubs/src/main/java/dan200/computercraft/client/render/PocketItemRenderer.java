// Stand-in for CC: Tweaked's pocket computer renderer: it draws nothing and keeps the terminal size it would draw.
package dan200.computercraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

public class PocketItemRenderer {
    public static final PocketItemRenderer INSTANCE = new PocketItemRenderer();
    public int termWidth, termHeight;

    public void renderItem(PoseStack transform, MultiBufferSource bufferSource, ItemStack stack, int light) {
        // Draws nothing, unlike CC: Tweaked, and always records 26 by 20.
        termWidth = 26;
        termHeight = 20;
    }
}
