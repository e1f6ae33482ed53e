// Stand-in for CC: Tweaked's computer input handler.
package dan200.computercraft.shared.computer.core;

/**
 * No methods here, unlike CC: Tweaked's input handler.
 */
public interface InputHandler {
}
