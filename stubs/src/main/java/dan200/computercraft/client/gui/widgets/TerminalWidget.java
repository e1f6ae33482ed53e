// Stand-in for CC: Tweaked's terminal widget: its pixel size for a terminal size.
package dan200.computercraft.client.gui.widgets;

import dan200.computercraft.core.terminal.Terminal;
import dan200.computercraft.shared.computer.core.InputHandler;

/**
 * The constructor keeps nothing here; CC: Tweaked's widget keeps the terminal to draw it.
 */
public class TerminalWidget {
    public TerminalWidget(Terminal terminal, InputHandler computer, InputHandler actions, int x, int y) { }

    public static int getWidth(int termWidth) { return termWidth * 6 + 4; }
    public static int getHeight(int termHeight) { return termHeight * 9 + 4; }
}
