// Stand-in for CC: Tweaked's server computer: its terminal, power, a peripheral per side, the mounts and the event queue.
package dan200.computercraft.shared.computer.core;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.core.terminal.Terminal;

public class ServerComputer {
    private final Terminal terminal;
    private final IPeripheral[] peripherals = new IPeripheral[6];
    private final Access[] accesses = new Access[6];
    public final Map<String, Mount> mounts = new HashMap<>();
    public final Deque<Object[]> events = new ArrayDeque<>();
    private boolean on;

    public ServerComputer(Properties properties) { terminal = new Terminal(properties.size.width(), properties.size.height()); }

    /**
     * Both arguments are ignored in this stub; CC: Tweaked keeps the ID and family.
     */
    public static Properties properties(int computerID, ComputerFamily family) { return new Properties(); }

    public Terminal getTerminal() { return terminal; }
    public void turnOn() { on = true; }
    public boolean isOn() { return on; }
    /**
     * Does nothing here; in CC: Tweaked it keeps an unused computer from being unloaded.
     */
    public void keepAlive() { }
    public IPeripheral getPeripheral(ComputerSide side) { return peripherals[side.ordinal()]; }

    // A peripheral equal to the one already attached is kept; any other replaces it, detaching the old one and its mounts.
    public void setPeripheral(ComputerSide side, IPeripheral peripheral) {
        int index = side.ordinal();
        IPeripheral old = peripherals[index];
        if (old != null && peripheral != null && old.equals(peripheral)) return;
        if (old != null) {
            old.detach(accesses[index]);
            accesses[index].mounted.forEach(mounts::remove);
        }
        peripherals[index] = peripheral;
        accesses[index] = new Access(side.name().toLowerCase(java.util.Locale.ROOT));
        // Attaches at once even while the computer is off, whereas CC: Tweaked attaches
        // peripherals only while the computer runs.
        if (peripheral != null) peripheral.attach(accesses[index]);
    }

    public static final class Properties {
        private TerminalSize size = new TerminalSize(51, 19);

        public Properties terminalSize(TerminalSize size) { this.size = size; return this; }
    }

    private final class Access implements IComputerAccess {
        private final String name;
        private final Set<String> mounted = new HashSet<>();

        private Access(String name) { this.name = name; }

        private String add(String location, Mount mount) {
            // A taken location gives null here, while CC: Tweaked picks a free numbered variant of
            // the name.
            if (mounts.putIfAbsent(location, mount) != null) return null;
            mounted.add(location);
            return location;
        }

        @Override public String mount(String location, Mount mount, String driveName) { return add(location, mount); }
        @Override public String mountWritable(String location, WritableMount mount, String driveName) { return add(location, mount); }
        @Override public String getAttachmentName() { return name; }

        @Override public void unmount(String location) { if (mounted.remove(location)) mounts.remove(location); }

        @Override public void queueEvent(String event, Object... arguments) {
            Object[] queued = new Object[arguments.length + 1];
            queued[0] = event;
            System.arraycopy(arguments, 0, queued, 1, arguments.length);
            events.add(queued);
        }
    }
}
