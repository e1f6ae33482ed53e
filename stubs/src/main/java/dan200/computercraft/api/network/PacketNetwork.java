// Stand-in for CC: Tweaked's packet network.
package dan200.computercraft.api.network;

public interface PacketNetwork {
    void addReceiver(PacketReceiver receiver);
    void removeReceiver(PacketReceiver receiver);
    void transmitSameDimension(Packet packet, double range);
    void transmitInterdimensional(Packet packet);
}
