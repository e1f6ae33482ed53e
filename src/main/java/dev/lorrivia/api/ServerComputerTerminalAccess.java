/*
 * Exposes a terminal resize operation on server computers, taking width and height.
 */
package dev.lorrivia.api;

public interface ServerComputerTerminalAccess {
    void lorrivia$resizeTerminal(int width, int height);
}
