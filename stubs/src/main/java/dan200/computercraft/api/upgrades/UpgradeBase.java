// Stand-in for CC: Tweaked's upgrade.
package dan200.computercraft.api.upgrades;

public interface UpgradeBase {
    UpgradeType<?> getType();
}
