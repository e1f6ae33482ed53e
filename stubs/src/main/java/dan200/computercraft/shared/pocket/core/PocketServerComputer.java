// Stand-in for CC: Tweaked's pocket computer's server computer.
package dan200.computercraft.shared.pocket.core;

import dan200.computercraft.shared.computer.core.ServerComputer;

public class PocketServerComputer extends ServerComputer {
    public PocketServerComputer(Properties properties) { super(properties); }
}
