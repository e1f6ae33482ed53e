// Stand-in for CC: Tweaked's peripheral capability on blocks.
package dan200.computercraft.api.peripheral;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class PeripheralCapability {
    private static final BlockCapability<IPeripheral, Direction> CAPABILITY = BlockCapability.create();

    public static BlockCapability<IPeripheral, Direction> get() { return CAPABILITY; }
}
