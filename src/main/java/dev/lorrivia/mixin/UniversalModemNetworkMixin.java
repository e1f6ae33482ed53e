/*
 * Takes over wireless packet delivery whenever a universal modem is involved: ender-mode universal
 * senders deliver to every receiver directly, and packets are dropped when either end's level or
 * position cannot be read. All other transmissions run through the original tryTransmit.
 */
package dev.lorrivia.mixin;

import dan200.computercraft.api.network.Packet;
import dan200.computercraft.api.network.PacketReceiver;
import dan200.computercraft.shared.peripheral.modem.wireless.WirelessNetwork;

import dev.lorrivia.peripheral.UniversalModemPeripheral;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WirelessNetwork.class, remap = false)
public abstract class UniversalModemNetworkMixin {
    @Inject(method = "tryTransmit", at = @At("HEAD"), cancellable = true)
    private static void lorrivia$enforceUniversalSenderRange(
        PacketReceiver receiver,
        Packet packet,
        double ignoredRange,
        boolean interdimensional,
        CallbackInfo callback
    ) {
        boolean enderSender = packet.sender() instanceof UniversalModemPeripheral sender && sender.isEnderMode();
        boolean universalReceiver = receiver instanceof UniversalModemPeripheral;
        // Transmissions with neither an ender-mode sender nor a universal receiver skip every
        // check below.
        if (!enderSender && !universalReceiver) {
            return;
        }

        final Level senderLevel;
        final Vec3 senderPosition;
        final Level receiverLevel;
        final Vec3 receiverPosition;
        try {
            senderLevel = packet.sender().getLevel();
            senderPosition = packet.sender().getPosition();
            receiverLevel = receiver.getLevel();
            receiverPosition = receiver.getPosition();
        } catch (RuntimeException staleReceiver) {
            callback.cancel();
            return;
        }
        if (senderLevel == null || senderPosition == null || receiverLevel == null || receiverPosition == null) {
            callback.cancel();
            return;
        }

        // A universal receiver with an ordinary sender falls through to the original range check
        // once the checks above pass.
        if (!enderSender) {
            return;
        }

        // Ender-mode senders reach every receiver, regardless of range or dimension.
        try {
            // Reference equality of levels picks same-dimension delivery with the true distance;
            // the passed range is never consulted.
            if (receiverLevel == senderLevel) {
                receiver.receiveSameDimension(packet, receiverPosition.distanceTo(senderPosition));
            } else {
                receiver.receiveDifferentDimension(packet);
            }
        } catch (RuntimeException ignored) {
            // A failing receiver is skipped.
        }
        // Cancelling keeps the original method from delivering the packet a second time.
        callback.cancel();
    }
}
