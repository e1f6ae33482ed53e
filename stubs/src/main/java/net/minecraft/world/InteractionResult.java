// Stand-in for Minecraft's result of using something.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
