// Stand-in for Minecraft's recipe serializer: it reads a recipe from its JSON data file.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public interface RecipeSerializer<T extends Recipe<?>> {
    /**
     * This reads JSON directly, while Minecraft's serializers expose codecs.
     */
    T fromJson(JsonObject json);
}
