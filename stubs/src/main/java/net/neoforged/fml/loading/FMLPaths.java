// Stand-in for NeoForge's game folders, under the folder that the system property standin.dir names (run/ by default).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String path;

    FMLPaths(String path) { this.path = path; }

    public Path get() { return Path.of(System.getProperty("standin.dir", "run")).resolve(path); }
}
