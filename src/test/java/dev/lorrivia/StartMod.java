/*
 * As a LauncherSessionListener it runs when the launcher session opens, before tests run. Any
 * failure is rethrown as an IllegalStateException.
 */
package dev.lorrivia;

import java.nio.file.Files;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.Loader;

/**
 * Loads the mod through the stand-in loader, in a fresh game folder, before any test class touches
 * a host class.
 */
public final class StartMod implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // standin.dir is set before Loader.start, so the loader gets a new, empty temporary
            // folder each session.
            System.setProperty("standin.dir", Files.createTempDirectory("lorrivia").toString());
            Loader.start();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }
}
