// Stand-in for Minecraft's render transform stack; it draws nothing, so it moves nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    /**
     * Push and pop save nothing here, unlike Minecraft's stack of poses.
     */
    public void pushPose() { }
    public void popPose() { }
    public void translate(float x, float y, float z) { }
}
