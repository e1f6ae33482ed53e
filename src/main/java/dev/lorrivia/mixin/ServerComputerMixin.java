/*
 * Mixin that makes ComputerCraft's ServerComputer implement ServerComputerTerminalAccess, with a
 * resize method that resizes the computer's own terminal to the given width and height; remap is
 * off because the target is a mod class rather than a Minecraft one.
 */
package dev.lorrivia.mixin;

import dan200.computercraft.shared.computer.core.ServerComputer;

import dev.lorrivia.api.ServerComputerTerminalAccess;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives every server computer the resize hook that TabletTerminalContext looks for.
 */
@Mixin(value = ServerComputer.class, remap = false)
public abstract class ServerComputerMixin implements ServerComputerTerminalAccess {
    @Override
    public void lorrivia$resizeTerminal(int width, int height) {
        ((ServerComputer) (Object) this).getTerminal().resize(width, height);
    }
}
