// Stand-in for Minecraft's recipe book category.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    /**
     * Only MISC here; Minecraft also has BUILDING, REDSTONE and EQUIPMENT.
     */
    MISC
}
