// Stand-in for CC: Tweaked's data sent when a computer menu opens: terminal size and the item shown.
package dan200.computercraft.shared.network.container;

import dan200.computercraft.shared.computer.core.ServerComputer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * Only size and item travel here; CC: Tweaked also sends the family and terminal contents.
 */
public record ComputerContainerData(int width, int height, ItemStack displayStack) {
    public ComputerContainerData(ServerComputer computer, ItemStack displayStack) { this(computer.getTerminal().getWidth(), computer.getTerminal().getHeight(), displayStack); }
    public ComputerContainerData(RegistryFriendlyByteBuf buf) { this(buf.readVarInt(), buf.readVarInt(), ItemStack.parseOptional(buf.registryAccess(), buf.readNbt())); }

    public void toBytes(RegistryFriendlyByteBuf buf) {
        buf.writeVarInt(width);
        buf.writeVarInt(height);
        buf.writeNbt(displayStack.saveOptional(buf.registryAccess()));
    }
}
