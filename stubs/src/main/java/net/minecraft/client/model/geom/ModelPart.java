// Stand-in for Minecraft's model part; it moves nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    /**
     * Does nothing here, while Minecraft applies the part's offset and rotation to the pose.
     */
    public void translateAndRotate(PoseStack pose) { }
}
