// Stand-in for Minecraft's text formatting codes.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only one value here; Minecraft has every colour and style.
     */
    DARK_GRAY
}
