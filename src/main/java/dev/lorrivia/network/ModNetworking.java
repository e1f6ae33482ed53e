/*
 * Defines a single empty client-to-server packet that asks the server to open the smartwatch the
 * sending player is wearing. The client calls sendOpenSmartwatch, and the handler installed by
 * register finds the watch on the server side and opens it.
 */
package dev.lorrivia.network;

import dev.lorrivia.curios.SmartwatchCurios;
import dev.lorrivia.item.SmartwatchComputerItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ModNetworking {
    private static final CustomPacketPayload.Type<OpenSmartwatchPacket> OPEN_SMARTWATCH = new CustomPacketPayload.Type<>(
        ResourceLocation.fromNamespaceAndPath("lorrivia", "open_smartwatch")
    );
    /**
     * A unit codec writes no bytes and decodes every packet as this one instance, since the packet
     * carries no data.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, OpenSmartwatchPacket> OPEN_SMARTWATCH_CODEC =
        StreamCodec.unit(new OpenSmartwatchPacket());

    private ModNetworking() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(OPEN_SMARTWATCH, OPEN_SMARTWATCH_CODEC, ModNetworking::handle);
    }

    public static void sendOpenSmartwatch() {
        PacketDistributor.sendToServer(new OpenSmartwatchPacket());
    }

    private static void handle(OpenSmartwatchPacket packet, IPayloadContext context) {
        // The handler body is queued onto the server's main thread before it touches the player or
        // items.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // The server looks up the worn watch itself, so the client never names which stack to
            // open; nothing happens if no smartwatch is equipped.
            ItemStack stack = SmartwatchCurios.getEquippedWatch(player);
            if (stack.getItem() instanceof SmartwatchComputerItem watch) {
                watch.openFromWrist(player, stack);
            }
        });
    }

    private record OpenSmartwatchPacket() implements CustomPacketPayload {
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return OPEN_SMARTWATCH;
        }
    }
}
