// Stand-in for NeoForge's config kinds.
package net.neoforged.fml.config;

public final class ModConfig {
    /**
     * Only COMMON here; NeoForge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
