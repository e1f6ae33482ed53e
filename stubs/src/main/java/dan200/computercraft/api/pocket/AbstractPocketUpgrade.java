// Stand-in for CC: Tweaked's base pocket upgrade.
package dan200.computercraft.api.pocket;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractPocketUpgrade implements IPocketUpgrade {
    /**
     * Both arguments are dropped here; CC: Tweaked keeps them.
     */
    protected AbstractPocketUpgrade(String adjective, ItemStack stack) { }
}
