/*
 * Changes how ComputerCraft's player-held pocket computer holder behaves when its slot number is
 * the synthetic Curios marker: validity is checked against the watch found through
 * SmartwatchCurios, and change notifications go to SmartwatchCurios instead of the original
 * method. Holders with any other slot keep the original logic in both methods.
 */
package dev.lorrivia.mixin;

import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import dev.lorrivia.curios.SmartwatchCurios;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PocketHolder.PlayerHolder.class, remap = false)
public abstract class PocketHolderPlayerHolderMixin {
    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true, remap = false)
    private void lorrivia$validateCuriosWatch(ServerComputer computer, CallbackInfoReturnable<Boolean> cir) {
        // Casting through Object lets the mixin treat itself as the PlayerHolder it is merged
        // into.
        PocketHolder.PlayerHolder self = (PocketHolder.PlayerHolder) (Object) this;
        // This slot marks a watch worn in a Curios slot.
        if (self.slot() != SmartwatchCurios.SYNTHETIC_PLAYER_SLOT) {
            return;
        }

        ItemStack stack = SmartwatchCurios.getEquippedWatch(self.entity());
        // The holder is valid only while the wearer is alive and the equipped watch stack belongs
        // to this computer.
        cir.setReturnValue(self.entity().isAlive()
            && !stack.isEmpty()
            && PocketComputerItem.isServerComputer(computer, stack));
    }

    @Inject(method = "setChanged", at = @At("HEAD"), cancellable = true, remap = false)
    private void lorrivia$markCuriosWatchChanged(CallbackInfo ci) {
        PocketHolder.PlayerHolder self = (PocketHolder.PlayerHolder) (Object) this;
        if (self.slot() != SmartwatchCurios.SYNTHETIC_PLAYER_SLOT) {
            return;
        }

        SmartwatchCurios.setChanged(self.entity());
        // Cancelling keeps the original setChanged from running for the synthetic slot.
        ci.cancel();
    }
}
