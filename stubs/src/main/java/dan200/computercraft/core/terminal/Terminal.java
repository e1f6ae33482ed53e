// Stand-in for CC: Tweaked's terminal: only its size.
package dan200.computercraft.core.terminal;

public class Terminal {
    private int width, height;

    public Terminal(int width, int height) { this.width = width; this.height = height; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Only the size changes here; CC: Tweaked also resizes the text buffers.
     */
    public void resize(int width, int height) { this.width = width; this.height = height; }
}
