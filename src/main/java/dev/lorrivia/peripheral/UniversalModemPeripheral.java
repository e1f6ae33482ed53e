/*
 * Implements a wireless modem peripheral that Lua programs use to open channels, transmit packets
 * and receive them as modem_message events on each attached computer. Attaching a computer looks
 * up the server's wireless network and registers this modem as a receiver, and the last detach or
 * removed() unregisters it. The range is either a positive finite distance for same-dimension
 * broadcasts or positive infinity, which is ender mode and sends packets to every dimension. The
 * range and the ignore-ender flag are written into the supplied tag after each Lua change,
 * followed by the persist callback, and the constructor reads them back from that tag.
 */
package dev.lorrivia.peripheral;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.network.Packet;
import dan200.computercraft.api.network.PacketNetwork;
import dan200.computercraft.api.network.PacketReceiver;
import dan200.computercraft.api.network.PacketSender;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.shared.config.Config;
import dan200.computercraft.shared.peripheral.modem.ModemState;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class UniversalModemPeripheral implements IPeripheral, PacketSender, PacketReceiver {
    public static final String ENDER = "ender";
    private enum TransmissionType { NORMAL, ENDER }

    private final Supplier<ServerLevel> level;
    private final Supplier<Vec3> position;
    private final CompoundTag persistentSettings;
    /**
     * Runs after saveSettings has written into persistentSettings, so the owner can store the
     * updated tag.
     */
    private final Runnable persistSettings;

    private final ModemState state = new ModemState();
    private final Set<IComputerAccess> computers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Starts at the configured modem range; positive infinity is the only encoding of ender mode.
     */
    private volatile double range = Config.modemRange;
    private volatile boolean ignoreEnder;
    /**
     * Other modems read this in isEnderTransmission, so it reflects the mode of the most recent
     * transmit, not the current range.
     */
    private volatile TransmissionType lastTransmission = TransmissionType.NORMAL;
    /**
     * Set on attach and lazily by transmit; null when detached or when no level or server is
     * available.
     */
    private volatile PacketNetwork network;

    public UniversalModemPeripheral(Supplier<ServerLevel> level, Supplier<Vec3> position) {
        // Settings start from an empty tag, so defaults apply, and changes go into a tag that only
        // this instance holds.
        this(level, position, new CompoundTag(), () -> { });
    }

    public UniversalModemPeripheral(Supplier<ServerLevel> level, Supplier<Vec3> position, CompoundTag persistentSettings, Runnable persistSettings) {
        this.level = level;
        this.position = position;
        this.persistentSettings = persistentSettings;
        this.persistSettings = persistSettings;
        loadSettings(persistentSettings);
    }

    @Override public String getType() { return "universal_modem"; }

    @Override public Set<String> getAdditionalTypes() { return Set.of("modem"); }

    /**
     * Identity equality makes each modem instance a distinct peripheral.
     */
    @Override public boolean equals(@Nullable IPeripheral other) { return other == this; }

    @Override public synchronized void attach(IComputerAccess computer) {
        this.computers.add(computer);
        // The network is fetched again on every attach, so a level that was unavailable earlier
        // can still be picked up later.
        this.network = getNetwork();
        if (this.network != null) this.network.addReceiver(this);
    }

    @Override public synchronized void detach(IComputerAccess computer) {
        this.computers.remove(computer);
        // Only the last detach unregisters, so any remaining computers keep getting events.
        if (this.computers.isEmpty()) {
            PacketNetwork currentNetwork = this.network;
            this.network = null;
            if (currentNetwork != null) currentNetwork.removeReceiver(this);
        }
    }

    /**
     * Unlike detach, this unregisters however many computers are attached and also forgets all of
     * them.
     */
    public synchronized void removed() {
        PacketNetwork currentNetwork = this.network;
        this.network = null;
        if (currentNetwork != null) currentNetwork.removeReceiver(this);
        this.computers.clear();
    }

    public boolean pollChanged() { return this.state.pollChanged(); }

    public boolean isOpen() { return this.state.isOpen(); }

    public void saveSettings(CompoundTag tag) {
        tag.putBoolean("ender_range", isEnderRange());
        // In ender mode only the flag is stored, and infinity is never written as a range.
        if (!isEnderRange()) tag.putDouble("range", this.range);
        tag.putBoolean("ignore_ender", this.ignoreEnder);
    }

    public void loadSettings(CompoundTag tag) {
        // The ender flag wins over any stored range, and a stored range that is not finite or is
        // at most zero is skipped, so a saved -5 keeps the current range; a missing ignore_ender
        // reads as false.
        if (tag.getBoolean("ender_range")) {
            this.range = Double.POSITIVE_INFINITY;
        } else if (tag.contains("range")) {
            double loadedRange = tag.getDouble("range");
            if (Double.isFinite(loadedRange) && loadedRange > 0) this.range = loadedRange;
        }
        this.ignoreEnder = tag.getBoolean("ignore_ender");
    }

    private void persistSettings() {
        saveSettings(this.persistentSettings);
        this.persistSettings.run();
    }

    @Nullable public ServerLevel getLevel() {
        // Supplier failures become null, so callers treat them as no level being available.
        try { return this.level.get(); } catch (RuntimeException ignored) { return null; }
    }
    @Nullable public Vec3 getPosition() {
        try { return this.position.get(); } catch (RuntimeException ignored) { return null; }
    }

    @LuaFunction public double getRange() { return this.range; }

    public boolean isInterdimensional() { return this.range == Double.POSITIVE_INFINITY; }

    @Override public void receiveSameDimension(Packet packet, double distance) { receive(packet, distance, false); }
    /**
     * The 0 distance is never used, because different-dimension events leave the distance out.
     */
    @Override public void receiveDifferentDimension(Packet packet) { receive(packet, 0, true); }

    @LuaFunction public final void open(int channel) throws LuaException {
        validateChannel(channel);
        this.state.open(channel);
    }
    @LuaFunction public final boolean isOpen(int channel) throws LuaException {
        validateChannel(channel);
        return this.state.isOpen(channel);
    }
    @LuaFunction public final void close(int channel) throws LuaException {
        validateChannel(channel);
        this.state.close(channel);
    }
    @LuaFunction public final void closeAll() { this.state.closeAll(); }

    @LuaFunction public final void transmit(int channel, int replyChannel, Object message) throws LuaException {
        validateChannel(channel);
        validateChannel(replyChannel);

        PacketNetwork currentNetwork = this.network;
        // This lets transmit work before any attach, though the fetched network does not register
        // this modem as a receiver.
        if (currentNetwork == null) currentNetwork = this.network = getNetwork();
        if (currentNetwork == null) return;

        // The mode is recorded before sending, so receivers that check this sender during the
        // transmit see the mode in use.
        this.lastTransmission = isEnderRange() ? TransmissionType.ENDER : TransmissionType.NORMAL;
        Packet packet = new Packet(channel, replyChannel, message, this);
        if (this.lastTransmission == TransmissionType.ENDER) {
            currentNetwork.transmitInterdimensional(packet);
        } else {
            currentNetwork.transmitSameDimension(packet, this.range);
        }
    }

    @LuaFunction public final boolean isWireless() { return true; }

    @LuaFunction public final void setRange(Object value) throws LuaException {
        // The match ignores case, so "ENDER" and "Ender" also switch to ender mode.
        if (value instanceof String mode && ENDER.equalsIgnoreCase(mode)) {
            this.range = Double.POSITIVE_INFINITY;
            persistSettings();
            return;
        }
        if (value instanceof Number number) {
            double newRange = number.doubleValue();
            // Rejects 0, negatives, NaN and infinity, so ender mode can only be reached through
            // the ENDER string.
            if (!Double.isFinite(newRange) || newRange <= 0) throw new LuaException("Expected a positive number or modem.ENDER");
            this.range = newRange;
            persistSettings();
            return;
        }
        throw new LuaException("Expected a positive number or modem.ENDER");
    }

    @LuaFunction public final void ignore(Object value) throws LuaException {
        // The argument only guards the call; it must be the ENDER string, and nothing else is
        // accepted.
        requireEnder(value);
        this.ignoreEnder = true;
        persistSettings();
    }

    @LuaFunction public final void allow(Object value) throws LuaException {
        requireEnder(value);
        this.ignoreEnder = false;
        persistSettings();
    }

    @LuaFunction public final boolean isIgnored(Object value) throws LuaException {
        requireEnder(value);
        return this.ignoreEnder;
    }

    @LuaFunction public final String getEnder() { return ENDER; }

    @Override public String getSenderID() { return "unknown"; }

    @Nullable private PacketNetwork getNetwork() {
        ServerLevel currentLevel = getLevel();
        MinecraftServer server = currentLevel == null ? null : currentLevel.getServer();
        return server == null ? null : ComputerCraftAPI.getWirelessNetwork(server);
    }

    private boolean isEnderRange() { return this.range == Double.POSITIVE_INFINITY; }

    public boolean isEnderMode() { return isEnderRange(); }

    private void receive(Packet packet, double distance, boolean differentDimension) {
        // Drops this modem's own packets and packets on channels that are not open.
        if (packet.sender() == this || !this.state.isOpen(packet.channel())) return;
        // A sender is only checked for ender mode when this modem ignores ender traffic.
        if (this.ignoreEnder && isEnderTransmission(packet.sender())) return;
        for (IComputerAccess computer : this.computers) {
            // Same-dimension events carry the distance as a fifth value, and cross-dimension
            // events have only four.
            Object[] event = differentDimension
                ? new Object[] { computer.getAttachmentName(), packet.channel(), packet.replyChannel(), packet.payload() }
                : new Object[] { computer.getAttachmentName(), packet.channel(), packet.replyChannel(), packet.payload(), distance };
            computer.queueEvent("modem_message", event);
        }
    }

    private static void validateChannel(int channel) throws LuaException {
        // Channels 0 through 65535 inclusive are valid, so 65536 and -1 throw.
        if (channel < 0 || channel > 65535) throw new LuaException("Expected number in range 0-65535");
    }

    private static void requireEnder(Object value) throws LuaException {
        if (!(value instanceof String mode && ENDER.equalsIgnoreCase(mode))) throw new LuaException("Expected modem.ENDER");
    }

    private static boolean isEnderTransmission(PacketSender sender) {
        // Modems of this class report the mode of their last transmit, not their current range.
        if (sender instanceof UniversalModemPeripheral universalModem)
            return universalModem.lastTransmission == TransmissionType.ENDER;

        // Other senders are checked for a boolean isInterdimensional() method via reflection.
        try {
            Method method = sender.getClass().getMethod("isInterdimensional");
            // getMethod finds only public methods, and the return type must be primitive boolean,
            // so a method returning Boolean counts as not ender.
            return method.getReturnType() == boolean.class && Boolean.TRUE.equals(method.invoke(sender));
        } catch (ReflectiveOperationException | SecurityException ignored) {
            return false;
        }
    }
}
