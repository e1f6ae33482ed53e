// Stand-in for Minecraft's humanoid model and its left arm.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Only the left arm here; Minecraft's model has every limb.
     */
    public final ModelPart leftArm = new ModelPart();
}
