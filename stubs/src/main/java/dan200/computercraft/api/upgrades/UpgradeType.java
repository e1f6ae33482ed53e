// Stand-in for CC: Tweaked's upgrade type: it makes an upgrade from its data file.
package dan200.computercraft.api.upgrades;

import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface UpgradeType<T extends UpgradeBase> {
    T fromJson(JsonObject json);

    static <T extends UpgradeBase> UpgradeType<T> simpleWithCustomItem(Function<ItemStack, T> factory) {
        return json -> factory.apply(new ItemStack(Registry.get(Registries.ITEM).entries.get(ResourceLocation.parse(json.get("item").getAsString()))));
    }
}
