// Stand-in for CC: Tweaked's terminal size.
package dan200.computercraft.shared.computer.core;

public record TerminalSize(int width, int height) {
}
