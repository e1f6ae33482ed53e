/*
 * Declares four integer settings for drive capacities in MiB on one shared spec builder, each
 * limited to 1 through 256, then builds the spec and registers it as a common config file. The
 * static fields must stay in this order, because every capacity value has to be defined before
 * COMMON_SPEC calls build.
 */
package dev.lorrivia.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class LorriViaConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.IntValue HDD1_CAPACITY_MIB = capacity("hdd1CapacityMiB", 1);
    public static final ModConfigSpec.IntValue HDD2_CAPACITY_MIB = capacity("hdd2CapacityMiB", 2);
    public static final ModConfigSpec.IntValue HDD3_CAPACITY_MIB = capacity("hdd3CapacityMiB", 4);
    public static final ModConfigSpec.IntValue HDD4_CAPACITY_MIB = capacity("hdd4CapacityMiB", 8);
    private static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    private LorriViaConfig() {
    }

    /**
     * The comment upper-cases the key's first four characters, so "hdd1CapacityMiB" gives "HDD1".
     * A key shorter than four characters would throw here.
     */
    private static ModConfigSpec.IntValue capacity(final String key, final int defaultValue) {
        return BUILDER
            .comment("Capacity for " + key.substring(0, 4).toUpperCase() + " in MiB.")
            .defineInRange(key, defaultValue, 1, 256);
    }

    public static void register(final ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "lorrivia-common.toml");
    }
}
