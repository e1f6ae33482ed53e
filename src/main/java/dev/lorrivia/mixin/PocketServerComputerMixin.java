/*
 * Intercepts the terminal size that ComputerCraft assigns when it builds the server computer for a
 * pocket item, so the holder can get device-specific dimensions.
 */
package dev.lorrivia.mixin;

import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.computer.core.TerminalSize;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.TabletTerminalContext;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PocketComputerItem.class, remap = false)
public abstract class PocketServerComputerMixin {
    @Redirect(
        method = "getOrCreateBrain",
        at = @At(
            value = "INVOKE",
            target = "Ldan200/computercraft/shared/computer/core/ServerComputer$Properties;terminalSize(Ldan200/computercraft/shared/computer/core/TerminalSize;)Ldan200/computercraft/shared/computer/core/ServerComputer$Properties;",
            remap = false
        ),
        remap = false
    )
    private static ServerComputer.Properties lorrivia$useDeviceTerminalSize(
        ServerComputer.Properties properties,
        TerminalSize terminalSize,
        PocketHolder holder,
        ItemStack stack
    ) {
        // The redirect receives the builder and the original size first, then getOrCreateBrain's
        // own arguments; the original width and height are passed as fallbacks, and terminalSize
        // is still called so the builder chain continues.
        return properties.terminalSize(new TerminalSize(
            TabletTerminalContext.widthFor(holder, terminalSize.width()),
            TabletTerminalContext.heightFor(holder, terminalSize.height())
        ));
    }
}
