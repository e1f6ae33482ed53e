// Stand-in for CC: Tweaked's installed upgrade.
package dan200.computercraft.api.upgrades;

import net.minecraft.core.Holder;

/**
 * CC: Tweaked's record also carries a component patch; this one does not.
 */
public record UpgradeData<T extends UpgradeBase>(Holder.Reference<T> holder) {
    public static <T extends UpgradeBase> UpgradeData<T> ofDefault(Holder.Reference<T> holder) { return new UpgradeData<>(holder); }
    public T upgrade() { return holder.value(); }
}
