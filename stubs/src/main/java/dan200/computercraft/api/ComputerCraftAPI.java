// Stand-in for CC: Tweaked's API entry points that the mod calls.
package dan200.computercraft.api;

import java.util.Map;
import java.util.WeakHashMap;

import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.network.PacketNetwork;
import dan200.computercraft.core.filesystem.WritableFileMount;
import dan200.computercraft.shared.peripheral.modem.wireless.WirelessNetwork;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class ComputerCraftAPI {
    private static final Map<MinecraftServer, WirelessNetwork> NETWORKS = new WeakHashMap<>();

    /**
     * Mounts here sit under the world root, not CC: Tweaked's computercraft save folder.
     */
    public static WritableMount createSaveDirMount(MinecraftServer server, String subPath, long capacity) {
        return new WritableFileMount(server.getWorldPath(LevelResource.ROOT).resolve(subPath), capacity);
    }

    public static synchronized PacketNetwork getWirelessNetwork(MinecraftServer server) { return NETWORKS.computeIfAbsent(server, ignored -> new WirelessNetwork()); }
}
