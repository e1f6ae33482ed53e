/*
 * Static helpers the tests use to act on the running server: the current server and its overworld,
 * a fresh player who is also the client's player, holding a pocket computer stack and ticking
 * once, using the held item on a block, and a bare ServerComputer. Each call goes through the live
 * server, so the tests work against real game state rather than mocks.
 */
package dev.lorrivia;

import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The loaded world as the tests use it.
 */
final class Game {
    static MinecraftServer server() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    static ServerLevel level() {
        return server().getLevel(Level.OVERWORLD);
    }

    // A new player in the overworld, who is also the client's player.
    static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level());
        level().addFreshEntity(player);
        // Client-side code that reads the client's player, such as an opened screen, then sees the
        // same player that the server-side tests drive.
        Minecraft.getInstance().player = player;
        return player;
    }

    // Held in the first hotbar slot, ticked once by the server.
    static PocketBrain hold(ServerPlayer player, ItemStack stack) {
        player.getInventory().setItem(0, stack);
        // One server tick runs before the brain lookup; the PlayerHolder slot 0 matches the hotbar
        // slot the stack was just placed in.
        server().tickServer();
        return ((PocketComputerItem) stack.getItem()).getOrCreateBrain(new PocketHolder.PlayerHolder(player, 0), stack);
    }

    static void use(ServerPlayer player, BlockPos pos) {
        // The hit gives only the block position and the upper face; its hit location is null and
        // it is not marked as inside the block.
        player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
            new BlockHitResult(null, Direction.UP, pos, false));
    }

    static ServerComputer computer() {
        // A normal computer with id 0 that sits on no block; tests attach peripherals to it by
        // hand with setPeripheral.
        return new ServerComputer(ServerComputer.properties(0, ComputerFamily.NORMAL));
    }
}
