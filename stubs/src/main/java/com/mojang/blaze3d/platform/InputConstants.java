// Stand-in for Minecraft's key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;
}
