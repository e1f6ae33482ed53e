// Stand-in for CC: Tweaked's computer sides.
package dan200.computercraft.core.computer;

public enum ComputerSide {
    BOTTOM, TOP, BACK, FRONT, RIGHT, LEFT
}
