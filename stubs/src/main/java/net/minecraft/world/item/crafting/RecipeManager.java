// Stand-in for Minecraft's recipe manager: the recipes read from data, and the lookup a crafting grid makes.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    /**
     * There is no RecipeType argument, so any CraftingRecipe counts, tried in insertion order.
     */
    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.values().stream().filter(CraftingRecipe.class::isInstance).map(CraftingRecipe.class::cast)
            .filter(recipe -> recipe.canCraftInDimensions(input.width(), input.height()) && recipe.matches(input, level)).findFirst();
    }
}
