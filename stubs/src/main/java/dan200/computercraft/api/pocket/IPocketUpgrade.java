// Stand-in for CC: Tweaked's pocket upgrade and its two registries (upgrades from data, and their types).
package dan200.computercraft.api.pocket;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.upgrades.UpgradeBase;
import dan200.computercraft.api.upgrades.UpgradeType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IPocketUpgrade extends UpgradeBase {
    ResourceKey<Registry<IPocketUpgrade>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("computercraft", "pocket_upgrade"));

    static ResourceKey<Registry<UpgradeType<? extends IPocketUpgrade>>> typeRegistry() {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("computercraft", "pocket_upgrade_type"));
    }

    IPeripheral createPeripheral(IPocketAccess access);
}
