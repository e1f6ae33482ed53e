// Stand-in for Minecraft's code-defined crafting recipe.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    /**
     * The category is dropped; Minecraft keeps it for category().
     */
    protected CustomRecipe(CraftingBookCategory category) { }
}
