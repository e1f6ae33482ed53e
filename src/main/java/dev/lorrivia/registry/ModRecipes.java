package dev.lorrivia.registry;

import dev.lorrivia.recipe.TabletRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Serializadores de receitas customizadas do lorrivia.
 *
 * <p>Hoje só {@code lorrivia:tablet}.</p>
 */
public final class ModRecipes {
    /**
     * The serializer id lorrivia:tablet must match the recipe JSON type.
     * SimpleCraftingRecipeSerializer only carries the crafting category, so all matching and
     * assembly logic lives in TabletRecipe.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "lorrivia");

    /**
     * Serializador da receita do tablet.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<TabletRecipe>> TABLET =
            RECIPE_SERIALIZERS.register("tablet",
                    () -> new SimpleCraftingRecipeSerializer<>(TabletRecipe::new));

    private ModRecipes() {
    }
}
