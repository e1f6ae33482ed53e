/*
 * Tests of the HDD case from end to end. They cover the player using the case to insert, remove or
 * open it, menu shift-clicks and range checks, and drives dropping when the block goes. They also
 * cover bays mounted on an attached computer as hdd1 and hdd2, drive files stored in the world
 * folder under the drive's UUID and carried to another case, and the peripheral's label, capacity
 * and read-only calls with their errors. Finally they check that capacity is fixed from the config
 * at first mount and that HDD5 exposes only its shared programs, read-only.
 */
package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.computer.core.ServerComputer;

import dev.lorrivia.block.HddCaseBlockEntity;
import dev.lorrivia.client.gui.HddCaseScreen;
import dev.lorrivia.item.HardDriveItem;
import dev.lorrivia.menu.HddCaseMenu;
import dev.lorrivia.peripheral.HddCasePeripheral;
import dev.lorrivia.registry.ModBlocks;
import dev.lorrivia.registry.ModItems;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class HddTest {
    /**
     * The product 1,048,576 fits in an int before it is widened to long.
     */
    private static final long MIB = 1024 * 1024;

    // A case at x, with a computer attached on its top.
    private static HddCaseBlockEntity place(int x, ServerComputer computer) {
        // Each test places its case at its own x (0, 10, 12, 20, 30, 40), so cases never overwrite
        // one another.
        BlockPos pos = new BlockPos(x, 64, 50);
        // Flag 3 sends a block update and syncs the change to clients.
        Game.level().setBlock(pos, ModBlocks.HDD_CASE.get().defaultBlockState(), 3);
        // The case answers on every side, so the face given here only has to be one it would be
        // queried from.
        computer.setPeripheral(ComputerSide.TOP, Game.level().getCapability(PeripheralCapability.get(), pos, Direction.DOWN));
        return (HddCaseBlockEntity) Game.level().getBlockEntity(pos);
    }

    private static ItemStack drive(Supplier<HardDriveItem> item) {
        return new ItemStack(item.get());
    }

    private static void write(Mount mount, long bytes) throws IOException {
        // The mount must be writable or the cast throws; the zero-filled buffer makes the file
        // exactly that many bytes, and the int cast caps the size.
        try (SeekableByteChannel file = ((WritableMount) mount).openFile("notes.txt", Set.of(StandardOpenOption.CREATE, StandardOpenOption.WRITE))) {
            file.write(ByteBuffer.allocate((int) bytes));
        }
    }

    @Test
    void usingTheCaseInsertsTakesOutOrOpensItsMenuAndBreakingItDropsTheDrives() {
        ServerPlayer player = Game.player();
        player.setPos(0, 64, 50);
        HddCaseBlockEntity hddCase = place(0, Game.computer());
        BlockPos pos = hddCase.getBlockPos();
        player.setItemInHand(InteractionHand.MAIN_HAND, drive(ModItems.HARDDRIVE1));
        // Holding a drive and using the case inserts it and empties the hand.
        Game.use(player, pos);
        assertTrue(player.getMainHandItem().isEmpty());
        player.setItemInHand(InteractionHand.MAIN_HAND, drive(ModItems.HARDDRIVE5));
        Game.use(player, pos);
        player.setShiftKeyDown(true);
        // Sneaking with the now empty hand takes out the last drive, HDD5 from bay 1, while HDD1
        // stays in bay 0.
        Game.use(player, pos);
        assertSame(ModItems.HARDDRIVE5.get(), player.getMainHandItem().getItem());
        assertTrue(hddCase.getDriveStack(1).isEmpty());

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
        // With an empty hand and no sneak, the menu opens, and the client screen appears for the
        // same player.
        Game.use(player, pos);
        HddCaseMenu menu = assertInstanceOf(HddCaseMenu.class, player.containerMenu);
        HddCaseScreen screen = assertInstanceOf(HddCaseScreen.class, Minecraft.getInstance().screen);
        screen.render(new GuiGraphics(), 0, 0, 0);
        assertSame(ModItems.HARDDRIVE1.get(), screen.getMenu().slots.get(0).getItem().getItem());

        // Shift-click: the drive goes to the end of the hotbar and back; gold doesn't fit a bay.
        menu.quickMoveStack(player, 0);
        assertSame(ModItems.HARDDRIVE1.get(), player.getInventory().getItem(8).getItem());
        menu.quickMoveStack(player, 37);
        assertSame(ModItems.HARDDRIVE1.get(), hddCase.getDriveStack(0).getItem());
        player.getInventory().setItem(9, new ItemStack(Items.GOLD_INGOT));
        // Inventory index 9 is menu index 2; the bay refuses gold, so nothing moves and EMPTY
        // comes back.
        assertTrue(menu.quickMoveStack(player, 2).isEmpty());
        assertTrue(menu.stillValid(player));
        // 20 blocks away is past the 8-block limit.
        player.setPos(20, 64, 50);
        assertFalse(menu.stillValid(player));

        // Removing the block runs onRemove, which drops HDD1 at the block centre, x 0.5, and
        // leaves the menu invalid.
        Game.level().removeBlock(pos, false);
        assertTrue(Game.level().entities.stream().anyMatch(entity -> entity instanceof ItemEntity item
            && item.getItem().is(ModItems.HARDDRIVE1.get()) && item.getX() == 0.5));
        assertFalse(menu.stillValid(player));
    }

    @Test
    void computersMountBothBaysAndAFilledDriveKeepsItsFilesInAnotherCase() throws Exception {
        ServerComputer computer = Game.computer();
        HddCaseBlockEntity hddCase = place(10, computer);
        // Drives fill the bays in order, so HDD1 mounts as hdd1 and HDD5 as hdd2.
        hddCase.insertDrive(drive(ModItems.HARDDRIVE1));
        hddCase.insertDrive(drive(ModItems.HARDDRIVE5));
        write(computer.mounts.get("hdd1"), 10);
        // HDD5 is read-only, so its mount is not writable.
        assertFalse(computer.mounts.get("hdd2") instanceof WritableMount);
        // A drive's identity is the UUID in its custom data under lorrivia_hdd_id, and its files
        // live in the world folder at lorrivia/hdds/<uuid>.
        String id = hddCase.getDriveStack(0).get(DataComponents.CUSTOM_DATA).copyTag().getUUID("lorrivia_hdd_id").toString();
        assertTrue(Files.exists(Game.server().getWorldPath(LevelResource.ROOT).resolve("lorrivia/hdds/" + id + "/notes.txt")));

        HddCasePeripheral peripheral = (HddCasePeripheral) hddCase.getPeripheral();
        // Peripheral slots count from 1; a fresh HDD1 is labelled HDD1, has 1 MiB, and is
        // writable, while HDD5 reports capacity 0 and read-only.
        assertEquals("HDD1", peripheral.getLabel(1));
        peripheral.setLabel(1, "Backup");
        assertEquals("Backup", peripheral.getLabel(1));
        assertEquals(MIB, peripheral.getCapacity(1));
        assertEquals(0, peripheral.getCapacity(2));
        assertFalse(peripheral.isReadOnly(1));
        assertTrue(peripheral.isReadOnly(2));

        // The first extraction returns HDD5 from the last bay, the second returns the filled HDD1,
        // and after both the computer has no mounts.
        hddCase.extractLastDrive();
        ItemStack filled = hddCase.extractLastDrive();
        assertTrue(computer.mounts.isEmpty());
        ServerComputer other = Game.computer();
        // The filled drive in a new case on another computer still shows notes.txt, since its
        // files follow the UUID and not the case.
        place(12, other).insertDrive(filled);
        assertTrue(other.mounts.get("hdd1").exists("notes.txt"));
    }

    @Test
    void peripheralRefusesBadSlotsEmptyBaysAndLongLabels() {
        HddCasePeripheral peripheral = (HddCasePeripheral) place(20, Game.computer()).getPeripheral();
        // Slot 3 and slot 0 are out of range, an empty bay is refused, and a 33-character label is
        // refused.
        assertEquals("Slot must be 1 or 2", assertThrows(LuaException.class, () -> peripheral.getLabel(3)).getMessage());
        assertThrows(LuaException.class, () -> peripheral.getCapacity(0));
        assertEquals("No HDD in that slot", assertThrows(LuaException.class, () -> peripheral.isReadOnly(1)).getMessage());
        assertThrows(LuaException.class, () -> peripheral.setLabel(1, "x".repeat(33)));
    }

    @Test
    void aDriveKeepsTheConfiguredCapacityOfItsFirstMountAndRefusesWritesPastIt() throws Exception {
        Path config = FMLPaths.CONFIGDIR.get().resolve("lorrivia-common.toml");
        String original = Files.readString(config);
        // The config file is raised to 3 MiB only while the drive is inserted, then put back, so
        // the two values can be told apart.
        Files.writeString(config, original.replace("hdd2CapacityMiB = 2", "hdd2CapacityMiB = 3"));
        ServerComputer computer = Game.computer();
        HddCaseBlockEntity hddCase = place(30, computer);
        hddCase.insertDrive(drive(ModItems.HARDDRIVE2));
        Files.writeString(config, original);

        ItemStack mounted = hddCase.getDriveStack(0);
        // The mounted drive keeps the 3 MiB it got at first mount, while a fresh HDD2 still reads
        // the restored 2 MiB.
        assertEquals(3 * MIB, ModItems.HARDDRIVE2.get().getCapacityBytes(mounted));
        assertEquals(2 * MIB, ModItems.HARDDRIVE2.get().getCapacityBytes(drive(ModItems.HARDDRIVE2)));
        List<Component> tooltip = new ArrayList<>();
        ModItems.HARDDRIVE2.get().appendHoverText(mounted, Item.TooltipContext.EMPTY, tooltip, null);
        assertEquals("Capacity: 3 MiB", tooltip.get(0).getString());
        // Writing 4 MiB onto the 3 MiB drive fails.
        assertThrows(IOException.class, () -> write(computer.mounts.get("hdd1"), 4 * MIB));
    }

    @Test
    void hdd5ShowsTheSharedProgramsReadOnlyAndNothingOutsideThem() throws Exception {
        // The shared HDD5 folder holds a programs subfolder that the mount exposes, with
        // README.txt one level up, outside it.
        Path hdd5 = FMLPaths.CONFIGDIR.get().resolve("lorrivia/hdd5");
        ServerComputer computer = Game.computer();
        place(40, computer).insertDrive(drive(ModItems.HARDDRIVE5));
        Mount mount = computer.mounts.get("hdd1");
        // A link inside programs that points to the README outside it is left out of the listing
        // and refused when opened.
        Files.createSymbolicLink(hdd5.resolve("programs/link"), hdd5.resolve("README.txt"));
        List<String> files = new ArrayList<>();
        mount.list("", files);
        assertEquals(List.of("lorrivia_test.lua"), files);
        assertEquals(Files.size(hdd5.resolve("programs/lorrivia_test.lua")), mount.getSize("lorrivia_test.lua"));
        // A path that climbs above the mount root with .. is refused.
        assertThrows(IOException.class, () -> mount.exists("../README.txt"));
        assertThrows(IOException.class, () -> mount.openForRead("link"));

        // Seeded once: a deleted test program is not brought back.
        Files.delete(hdd5.resolve("programs/lorrivia_test.lua"));
        // Preparing the folder again does not recreate the deleted program, and the README is
        // still there.
        HardDriveItem.prepareHdd5ProgramFolder();
        assertFalse(Files.exists(hdd5.resolve("programs/lorrivia_test.lua")));
        assertTrue(Files.exists(hdd5.resolve("README.txt")));
    }
}
