// Stand-in for NeoForge's mod container: the mod's id, and its config files, loaded as they register.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        try {
            spec.load(FMLPaths.CONFIGDIR.get().resolve(fileName));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
