/*
 * Defines a hard drive item that gives a ComputerCraft computer a file mount. A writable tier
 * keeps its files in a per-drive folder under the world save. That folder is keyed by a random
 * UUID stored in the stack's custom data, together with the capacity fixed at first mount. A
 * shared read-only tier instead mounts one config folder, which prepareHdd5ProgramFolder seeds.
 * Mounts are cached in static maps by absolute path, so every stack pointing at the same folder
 * shares one mount object, and labels are stored as the stack's custom name.
 */
package dev.lorrivia.item;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;

import dev.lorrivia.LorriVia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;

public final class HardDriveItem extends Item {
    private static final String DISK_ID_TAG = "lorrivia_hdd_id";
    private static final String CAPACITY_TAG = "lorrivia_hdd_capacity";
    private static final String HDD5_PROGRAMS_PATH = "lorrivia/hdd5/programs";
    private static final long BYTES_PER_MIB = 1024L * 1024L;
    /**
     * Cache keyed by disk folder path. ConcurrentHashMap.computeIfAbsent builds each mount at most
     * once, even when several threads call it.
     */
    private static final ConcurrentHashMap<Path, WritableMount> MOUNTS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Path, ConfigDirectoryMount> READ_ONLY_MOUNTS = new ConcurrentHashMap<>();

    private final String tier;
    /**
     * Supplies the configured size in MiB; it is read only when a stack has no stored capacity
     * yet.
     */
    private final IntSupplier capacityMiB;
    private final boolean sharedReadOnly;

    public HardDriveItem(String tier, IntSupplier capacityMiB, boolean sharedReadOnly, Item.Properties properties) {
        super(properties.stacksTo(1));
        this.tier = tier;
        this.capacityMiB = capacityMiB;
        this.sharedReadOnly = sharedReadOnly;
    }

    @Nullable
    public Mount createMount(ItemStack stack, ServerLevel level) {
        // The read-only tier ignores the stack and level. Every such drive gets the same
        // ConfigDirectoryMount for the one programs folder, or null if that folder cannot be
        // created.
        if (sharedReadOnly) {
            Path programs = FMLPaths.CONFIGDIR.get().resolve(HDD5_PROGRAMS_PATH);
            try {
                Files.createDirectories(programs);
                Path rootPath = programs.toAbsolutePath().normalize();
                return READ_ONLY_MOUNTS.computeIfAbsent(rootPath, ConfigDirectoryMount::new);
            } catch (IOException exception) {
                LorriVia.LOGGER.error("Could not open the HDD5 program folder at {}", programs, exception);
                return null;
            }
        }

        MinecraftServer server = level.getServer();
        CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = data.copyTag();
        // A missing id and capacity are filled in and stored back on the stack. Later mounts of
        // this stack then reuse the same folder and size, even after the config value changes.
        if (!tag.hasUUID(DISK_ID_TAG)) {
            tag.putUUID(DISK_ID_TAG, UUID.randomUUID());
        }
        if (!tag.contains(CAPACITY_TAG)) {
            tag.putLong(CAPACITY_TAG, getConfiguredCapacityBytes());
        }
        CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
        UUID diskId = tag.getUUID(DISK_ID_TAG);

        Path diskPath = server.getWorldPath(LevelResource.ROOT)
            .toAbsolutePath()
            .normalize()
            .resolve("lorrivia/hdds/" + diskId)
            .normalize();
        // Rejects a disk folder that normalizes outside the world root; a folder named by a UUID
        // string stays inside it.
        if (!diskPath.startsWith(server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize())) {
            LorriVia.LOGGER.error("Refusing to create HDD storage outside the world save directory");
            return null;
        }

        try {
            if (!Files.exists(diskPath)) {
                Files.createDirectories(diskPath);
            }
        } catch (IOException exception) {
            LorriVia.LOGGER.error("Could not prepare storage for {} ({})", tier, diskId, exception);
            return null;
        }

        String relativePath = "lorrivia/hdds/" + diskId;

        // One mount per folder: another stack with the same id gets the cached mount. The capacity
        // passed here is the tag's byte count, so 4 MiB becomes 4194304.
        return MOUNTS.computeIfAbsent(diskPath, ignored ->
            ComputerCraftAPI.createSaveDirMount(server, relativePath, tag.getLong(CAPACITY_TAG)));
    }

    @Nullable
    public String getLabel(ItemStack stack) {
        // Returns null unless the stack has a custom name, which makes getDriveName fall back to
        // the tier name.
        return stack.has(DataComponents.CUSTOM_NAME) ? stack.getHoverName().getString() : null;
    }

    public boolean setLabel(ItemStack stack, @Nullable String label) {
        if (label == null || label.isBlank()) {
            stack.remove(DataComponents.CUSTOM_NAME);
        } else {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(label));
        }
        // Always reports success; a null or blank label clears the name.
        return true;
    }

    public String getDriveName(ItemStack stack) {
        String label = getLabel(stack);
        return label == null || label.isBlank() ? tier : label;
    }

    public boolean isReadOnly() {
        return sharedReadOnly;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        if (sharedReadOnly) {
            tooltip.add(Component.translatable("tooltip.lorrivia.hdd_read_only"));
        } else {
            tooltip.add(Component.translatable("tooltip.lorrivia.hdd_capacity", getCapacityMiB(stack)));
        }
    }

    public long getCapacityBytes(ItemStack stack) {
        // A drive built without a supplier reports zero bytes.
        if (capacityMiB == null) {
            return 0L;
        }

        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = data == null ? null : data.copyTag();
        // Prefers the capacity stored on the stack at first mount; a stack that was never mounted
        // shows the current config value.
        return tag == null || !tag.contains(CAPACITY_TAG) ? getConfiguredCapacityBytes() : tag.getLong(CAPACITY_TAG);
    }

    public int getCapacityMiB(ItemStack stack) {
        // Whole MiB, rounded down and never below 1: 1572864 bytes gives 1, and 0 bytes still
        // shows 1.
        return (int) Math.max(1L, getCapacityBytes(stack) / BYTES_PER_MIB);
    }

    private long getConfiguredCapacityBytes() {
        // The int is widened to long before multiplying, so 256 MiB gives 268435456 with no int
        // overflow.
        return capacityMiB.getAsInt() * BYTES_PER_MIB;
    }

    /**
     * Creates the programs folder and a README if they are missing, then seeds the test program.
     * Any IO failure is only logged.
     */
    public static void prepareHdd5ProgramFolder() {
        Path root = FMLPaths.CONFIGDIR.get().resolve("lorrivia/hdd5");
        try {
            Files.createDirectories(root.resolve("programs"));
            Path readme = root.resolve("README.txt");
            if (!Files.exists(readme)) {
                Files.writeString(readme, """
                    Files in the programs folder are shared by every HDD5 and mounted read-only.
                    Add a file here to make it appear on every HDD5. Remove it to remove it from every HDD5.
                    """);
            }
            seedDefaultTestProgram(root);
        } catch (IOException exception) {
            LorriVia.LOGGER.error("Could not create the HDD5 program template folder at {}", root, exception);
        }
    }

    private static void seedDefaultTestProgram(Path root) throws IOException {
        // The marker makes seeding a one-time step: once it is written, deleting the test program
        // does not bring it back.
        Path marker = root.resolve(".test_program_seeded");
        if (Files.exists(marker)) {
            return;
        }

        Path testProgram = root.resolve("programs/lorrivia_test.lua");
        if (!Files.exists(testProgram)) {
            try (var stream = HardDriveItem.class.getResourceAsStream("/hdd5/lorrivia_test.lua")) {
                if (stream == null) {
                    LorriVia.LOGGER.warn("Bundled HDD5 test program resource was not found");
                    // Returning here skips writing the marker, so a later call tries again.
                    return;
                }
                Files.copy(stream, testProgram);
            }
        }

        Files.writeString(marker, "seeded\n");
    }
}
