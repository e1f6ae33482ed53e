// Stand-in for CC: Tweaked's modem state: open channels, and a change flag raised when the modem opens or closes.
package dan200.computercraft.shared.peripheral.modem;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ModemState {
    private final Set<Integer> channels = ConcurrentHashMap.newKeySet();
    private final AtomicBoolean changed = new AtomicBoolean();
    private boolean open;

    public boolean pollChanged() { return changed.getAndSet(false); }
    public boolean isOpen() { return open; }
    public boolean isOpen(int channel) { return channels.contains(channel); }
    /**
     * No cap on open channels here, unlike CC: Tweaked, which throws past 128.
     */
    public void open(int channel) { channels.add(channel); refresh(); }
    public void close(int channel) { channels.remove(channel); refresh(); }
    public void closeAll() { channels.clear(); refresh(); }

    private synchronized void refresh() {
        if (open != !channels.isEmpty()) {
            open = !open;
            changed.set(true);
        }
    }
}
