/*
 * Runs the universal modem inside the loaded game. The place helper sets a modem block down as a
 * player would and attaches its peripheral to a computer's back side. Each message a modem hears
 * therefore arrives on that computer's event queue as modem_message, "back", channel, reply
 * channel, payload and, within one dimension, the distance. Tests assert hearing by polling that
 * queue: one poll per expected event, then a null poll to show nothing more came.
 */
package dev.lorrivia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dan200.computercraft.api.ComputerCraftAPI;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.network.Packet;
import dan200.computercraft.api.network.PacketReceiver;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.computer.core.ServerComputer;

import dev.lorrivia.block.UniversalModemBlock;
import dev.lorrivia.block.UniversalModemBlockEntity;
import dev.lorrivia.peripheral.UniversalModemPeripheral;
import dev.lorrivia.registry.ModCreativeTabs;
import dev.lorrivia.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ModemTest {
    // An ordinary CC modem: it hears whatever the network hands it.
    private record Ordinary(Level getLevel, Vec3 getPosition, List<Packet> heard) implements PacketReceiver {
        /**
         * A fixed 64 range, and both receive paths recording the packet, make heard count every
         * delivery whatever the dimension.
         */
        @Override public double getRange() { return 64; }
        @Override public boolean isInterdimensional() { return false; }
        @Override public void receiveSameDimension(Packet packet, double distance) { heard.add(packet); }
        @Override public void receiveDifferentDimension(Packet packet) { heard.add(packet); }
    }

    // Placed by a player looking north, and attached to the computer on its north side.
    private static UniversalModemPeripheral place(ServerLevel level, int x, ServerComputer computer) {
        ServerPlayer player = new ServerPlayer(level);
        // Yaw 180 faces north. The first test expects the block's FACING to be NORTH, and the
        // peripheral is asked for on that side.
        player.setYRot(180);
        ItemStack stack = new ItemStack(ModItems.UNIVERSAL_MODEM.get());
        BlockPos pos = new BlockPos(x, 64, 100);
        ((BlockItem) stack.getItem()).place(new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(null, Direction.UP, pos, false)));
        UniversalModemPeripheral modem = (UniversalModemPeripheral) level.getCapability(PeripheralCapability.get(), pos, Direction.NORTH);
        computer.setPeripheral(ComputerSide.BACK, modem);
        return modem;
    }

    @Test
    void placedModemsTalkOnOpenChannelsWithinRange() throws LuaException {
        ServerLevel level = Game.level();
        ServerComputer receiving = Game.computer();
        UniversalModemPeripheral sender = place(level, 0, Game.computer());
        UniversalModemPeripheral receiver = place(level, 10, receiving);
        BlockPos pos = new BlockPos(10, 64, 100);
        // Facing north, the block offers its peripheral on NORTH and none on SOUTH, and it gives
        // the same object for a query with no side.
        assertEquals(Direction.NORTH, level.getBlockState(pos).getValue(DirectionalBlock.FACING));
        assertNull(level.getCapability(PeripheralCapability.get(), pos, Direction.SOUTH));
        assertSame(receiver, level.getCapability(PeripheralCapability.get(), pos, null));

        receiver.open(7);
        // ON is read only after a tick, so the block state may lag open and closeAll until the
        // level ticks.
        level.tick();
        assertTrue(level.getBlockState(pos).getValue(UniversalModemBlock.ON));
        sender.transmit(7, 8, "hello");
        // Channel 9 is not open on the receiver, so this adds no event, as the null poll shows.
        // The 10.0 in the event above is the distance from x 0 to x 10.
        sender.transmit(9, 8, "closed");
        assertArrayEquals(new Object[]{"modem_message", "back", 7, 8, "hello", 10.0}, receiving.events.poll());
        assertNull(receiving.events.poll());

        receiver.closeAll();
        level.tick();
        assertFalse(level.getBlockState(pos).getValue(UniversalModemBlock.ON));
    }

    @Test
    void rangeAndSettingsAreCheckedAndSavedWithTheBlock() throws LuaException {
        ServerComputer receiving = Game.computer();
        UniversalModemPeripheral sender = place(Game.level(), 200, Game.computer());
        UniversalModemPeripheral receiver = place(Game.level(), 230, receiving);
        receiver.open(1);
        // The modems are 30 apart (x 200 and 230). Ranges of 20 and 20.5 both fall short, yet
        // raising only the receiver to 40 lets the message through, so one end's range reaching
        // the distance is enough.
        sender.setRange(20);
        receiver.setRange(20.5);
        sender.transmit(1, 1, "too far");
        assertNull(receiving.events.poll());
        receiver.setRange(40);
        sender.transmit(1, 1, "heard");
        assertEquals("heard", receiving.events.poll()[4]);

        // Zero, negative and infinite ranges are refused, as is a string other than "ender". So
        // are channels 65536 and -1, and ignoring "modem".
        for (Object bad : new Object[]{0, -1, Double.POSITIVE_INFINITY, "far"}) {
            assertThrows(LuaException.class, () -> sender.setRange(bad));
        }
        assertThrows(LuaException.class, () -> sender.open(65536));
        assertThrows(LuaException.class, () -> sender.transmit(-1, 1, "x"));
        assertThrows(LuaException.class, () -> sender.ignore("modem"));

        UniversalModemBlockEntity saved = (UniversalModemBlockEntity) Game.level().getBlockEntity(new BlockPos(200, 64, 100));
        // The sender's settings live in the block entity at x 200, and a range change sets its
        // changed flag.
        sender.setRange(12);
        assertTrue(saved.changed);
        // Ignore names are case-insensitive: "ENDER" is read back below as "ender".
        sender.ignore("ENDER");
        CompoundTag tag = saved.saveWithoutMetadata(null);
        UniversalModemBlockEntity loaded = new UniversalModemBlockEntity(saved.getBlockPos(), saved.getBlockState());
        loaded.loadWithComponents(tag, null);
        UniversalModemPeripheral restored = (UniversalModemPeripheral) loaded.getPeripheral(null);
        assertEquals(12, restored.getRange());
        assertTrue(restored.isIgnored("ender"));
        // Reloading the same entity updates the peripheral it already handed out, so restored now
        // reports ender mode as an infinite range.
        sender.setRange("ender");
        loaded.loadWithComponents(saved.saveWithoutMetadata(null), null);
        assertEquals(Double.POSITIVE_INFINITY, restored.getRange());
    }

    @Test
    void enderModeReachesEveryDimensionWithNoDistanceUnlessIgnored() throws LuaException {
        ServerComputer netherComputer = Game.computer(), staleComputer = Game.computer();
        UniversalModemPeripheral sender = place(Game.level(), 300, Game.computer());
        UniversalModemPeripheral netherModem = place(Game.server().getLevel(Level.NETHER), 300, netherComputer);
        AtomicReference<Vec3> stalePosition = new AtomicReference<>(new Vec3(0, 0, 0));
        // Built straight from suppliers, this modem reads its position through stalePosition. Once
        // that becomes null after open, it is expected to hear nothing.
        UniversalModemPeripheral stale = new UniversalModemPeripheral(Game::level, stalePosition::get);
        staleComputer.setPeripheral(ComputerSide.TOP, stale);
        Ordinary ordinary = new Ordinary(Game.level(), new Vec3(300, 64, 105), new ArrayList<>());
        ComputerCraftAPI.getWirelessNetwork(Game.server()).addReceiver(ordinary);

        netherModem.open(3);
        stale.open(3);
        stalePosition.set(null);
        // Ender mode reaches the nether modem, and the event then has five elements, with no
        // distance.
        sender.setRange("ender");
        sender.transmit(3, 4, "everywhere");
        assertArrayEquals(new Object[]{"modem_message", "back", 3, 4, "everywhere"}, netherComputer.events.poll());
        assertEquals(1, ordinary.heard().size());
        assertNull(staleComputer.events.poll());

        // Ignoring ender drops only ender-mode traffic. After allow, a plain 64 range still cannot
        // reach the nether.
        netherModem.ignore("ender");
        sender.transmit(3, 4, "dropped");
        assertNull(netherComputer.events.poll());
        netherModem.allow("ender");
        sender.setRange(64);
        sender.transmit(3, 4, "normal range");
        assertNull(netherComputer.events.poll());
        // The ordinary modem in range heard all three: it ignores nothing.
        assertEquals(3, ordinary.heard().size());
    }

    @Test
    void pocketUpgradeModemFollowsItsComputerAndHearsBlockModems() throws LuaException {
        ServerPlayer player = Game.player();
        player.setPos(0, 64, 400);
        // The second stack the tablet tab builds has a modem on its back side.
        ItemStack tablet = ModCreativeTabs.CC_TABLET.get().buildContents(new CreativeModeTab.ItemDisplayParameters(Game.level().registryAccess())).get(1);
        ServerComputer computer = Game.hold(player, tablet).computer();
        UniversalModemPeripheral modem = (UniversalModemPeripheral) computer.getPeripheral(ComputerSide.BACK);
        assertSame(Game.level(), modem.getLevel());
        // The pocket modem takes its position from the player holding it, so moving the player
        // moves the modem.
        player.setPos(0.5, 64.5, 106.5);
        assertEquals(106.5, modem.getPosition().z);

        modem.open(11);
        // 6.0 is the exact distance from the player at (0.5, 64.5, 106.5) to the centre of block
        // (0, 64, 100), so block modems report their centre.
        place(Game.level(), 0, Game.computer()).transmit(11, 11, "to the tablet");
        assertArrayEquals(new Object[]{"modem_message", "back", 11, 11, "to the tablet", 6.0}, computer.events.poll());
    }
}
