// Stand-in for NeoForge's packet sending: as over the integrated server's in-memory connection, a client-to-server payload goes straight to its handler, for the client's player.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> SERVERBOUND = new HashMap<>();

    public static void register(CustomPacketPayload.Type<?> type, IPayloadHandler<?> handler) { SERVERBOUND.put(type, handler); }

    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        Player player = Minecraft.getInstance().player;
        ((IPayloadHandler<CustomPacketPayload>) SERVERBOUND.get(payload.type())).handle(payload, new IPayloadContext() {
            @Override public Player player() { return player; }
            // Runs the task at once on the calling thread, where NeoForge hands it to the game's
            // main thread.
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
        });
    }
}
