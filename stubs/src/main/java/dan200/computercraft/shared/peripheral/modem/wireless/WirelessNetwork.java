// Stand-in for CC: Tweaked's wireless network: each packet goes to each receiver through tryTransmit.
package dan200.computercraft.shared.peripheral.modem.wireless;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import dan200.computercraft.api.network.Packet;
import dan200.computercraft.api.network.PacketNetwork;
import dan200.computercraft.api.network.PacketReceiver;
import dan200.computercraft.api.network.PacketSender;

public class WirelessNetwork implements PacketNetwork {
    private final Set<PacketReceiver> receivers = ConcurrentHashMap.newKeySet();

    @Override public void addReceiver(PacketReceiver receiver) { receivers.add(receiver); }
    @Override public void removeReceiver(PacketReceiver receiver) { receivers.remove(receiver); }
    @Override public void transmitSameDimension(Packet packet, double range) { for (PacketReceiver receiver : receivers) tryTransmit(receiver, packet, range, false); }
    @Override public void transmitInterdimensional(Packet packet) { for (PacketReceiver receiver : receivers) tryTransmit(receiver, packet, 0, true); }

    // Same level: within the larger of the two ranges, or anywhere when interdimensional. Another level: only when interdimensional.
    private static void tryTransmit(PacketReceiver receiver, Packet packet, double range, boolean interdimensional) {
        PacketSender sender = packet.sender();
        boolean anywhere = interdimensional || receiver.isInterdimensional();
        if (receiver.getLevel() == sender.getLevel()) {
            double receiveRange = Math.max(range, receiver.getRange());
            double distance = receiver.getPosition().distanceTo(sender.getPosition());
            if (anywhere || distance <= receiveRange) receiver.receiveSameDimension(packet, distance);
        } else if (anywhere) {
            receiver.receiveDifferentDimension(packet);
        }
    }
}
