// Stand-in for CC: Tweaked's computer families.
package dan200.computercraft.shared.computer.core;

public enum ComputerFamily {
    /**
     * No COMMAND family here, unlike CC: Tweaked.
     */
    NORMAL, ADVANCED
}
