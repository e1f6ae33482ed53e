/*
 * Defines a shapeless crafting recipe that turns one advanced pocket computer and exactly two gold
 * ingots into a tablet that keeps the pocket computer's data components. matches and assemble scan
 * the grid the same way, and any other item, a second pocket computer or a gold count other than
 * two rejects the input.
 */
package dev.lorrivia.recipe;

import dan200.computercraft.shared.ModRegistry;

import dev.lorrivia.registry.ModItems;
import dev.lorrivia.registry.ModRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class TabletRecipe extends CustomRecipe {
    public TabletRecipe(CraftingBookCategory category) { super(category); }

    @Override public boolean matches(CraftingInput inventory, Level level) {
        boolean foundPocket = false;
        int gold = 0;
        for (ItemStack stack : inventory.items()) {
            if (stack.isEmpty()) continue;
            if (stack.is(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get())) {
                // A second advanced pocket computer makes the grid invalid at once.
                if (foundPocket) return false;
                foundPocket = true;
            } else if (stack.is(Items.GOLD_INGOT)) {
                gold++;
            } else {
                return false;
            }
        }
        // Both conditions are needed, so a pocket computer with three gold ingots, or two gold
        // ingots alone, fails.
        return foundPocket && gold == 2;
    }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack pocket = ItemStack.EMPTY;
        int gold = 0;
        for (ItemStack stack : input.items()) {
            if (stack.isEmpty()) continue;
            if (stack.is(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get())) {
                // assemble repeats every check from matches, so a grid that fails them yields an
                // empty stack instead of a tablet.
                if (!pocket.isEmpty()) return ItemStack.EMPTY;
                pocket = stack;
            } else if (stack.is(Items.GOLD_INGOT)) {
                gold++;
            } else {
                return ItemStack.EMPTY;
            }
        }
        if (pocket.isEmpty() || gold != 2) return ItemStack.EMPTY;

        ItemStack result = new ItemStack(ModItems.TABLET.get());
        // Copies every component set on the pocket computer onto the new tablet, so the data it
        // carried moves with it.
        result.applyComponents(pocket.getComponents());
        return result;
    }

    /**
     * The three ingredients need at least three slots, so a 2x2 grid fits and a 1x2 grid does not.
     */
    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 3; }
    /**
     * A bare tablet without any copied components, since no actual pocket computer is known here.
     */
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(ModItems.TABLET.get()); }
    @Override public RecipeSerializer<?> getSerializer() { return ModRecipes.TABLET.get(); }

    @Override public NonNullList<Ingredient> getIngredients() {
        // Ingredient.EMPTY is only the default element NonNullList.of requires; the list itself
        // holds the three real ingredients.
        return NonNullList.of(Ingredient.EMPTY,
            Ingredient.of(ModRegistry.Items.POCKET_COMPUTER_ADVANCED.get()),
            Ingredient.of(Items.GOLD_INGOT),
            Ingredient.of(Items.GOLD_INGOT)
        );
    }
}
