// Stand-in for CC: Tweaked's config values that the mod reads.
package dan200.computercraft.shared.config;

public final class Config {
    public static int modemRange = 64;
}
