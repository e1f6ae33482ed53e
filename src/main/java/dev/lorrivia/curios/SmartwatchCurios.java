/*
 * Finds the smartwatch a player wears in the Curios "watch" slot and gives computer code a pocket
 * holder for that player. Only slot 0 of that slot is read. getEquippedWatch returns EMPTY when
 * the player has no Curios inventory, the slot is missing or empty, or the item there is not a
 * SmartwatchComputerItem.
 */
package dev.lorrivia.curios;

import dan200.computercraft.shared.pocket.core.PocketHolder;

import dev.lorrivia.item.SmartwatchComputerItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class SmartwatchCurios {
    public static final String SLOT_ID = "watch";
    /**
     * Slot index passed to every PlayerHolder this class creates.
     */
    public static final int SYNTHETIC_PLAYER_SLOT = -4242;

    private SmartwatchCurios() {
    }

    public static PocketHolder.PlayerHolder holder(ServerPlayer player) {
        return new PocketHolder.PlayerHolder(player, SYNTHETIC_PLAYER_SLOT);
    }

    public static ItemStack getEquippedWatch(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player)
            .flatMap(inventory -> inventory.getStacksHandler(SLOT_ID))
            .map(handler -> {
                IDynamicStackHandler stacks = handler.getStacks();
                return stacks.getSlots() > 0 ? stacks.getStackInSlot(0) : ItemStack.EMPTY;
            })
            .filter(stack -> stack.getItem() instanceof SmartwatchComputerItem)
            .orElse(ItemStack.EMPTY);
    }

    public static void setChanged(ServerPlayer player) {
        CuriosApi.getCuriosInventory(player)
            .flatMap(inventory -> inventory.getStacksHandler(SLOT_ID))
            .ifPresent(handler -> {
                IDynamicStackHandler stacks = handler.getStacks();
                if (stacks.getSlots() <= 0) {
                    return;
                }

                ItemStack stack = stacks.getStackInSlot(0);
                if (stack.isEmpty()) {
                    return;
                }

                // Writes the stack in slot 0 back through setEquippedCurio. The returns above skip
                // this when the slot has no entries or holds an empty stack.
                CuriosApi.getCuriosInventory(player)
                    .ifPresent(inventory -> inventory.setEquippedCurio(SLOT_ID, 0, stack));
            });
    }
}
