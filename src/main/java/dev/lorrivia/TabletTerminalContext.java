/*
 * Picks terminal dimensions for tablet and smartwatch pocket computers. getStack finds the item
 * stack behind a pocket holder, whether it sits in a player inventory slot, is worn in the Curios
 * synthetic slot, lies as an item entity or rests on a lectern. widthFor and heightFor map that
 * stack to fixed sizes and hand back the caller's original value for any other item.
 * applyDeviceTerminalSize applies the same sizes to a server computer that implements
 * ServerComputerTerminalAccess.
 */
package dev.lorrivia;

import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;

import dev.lorrivia.api.ServerComputerTerminalAccess;
import dev.lorrivia.curios.SmartwatchCurios;
import dev.lorrivia.item.SmartwatchComputerItem;
import dev.lorrivia.item.TabletComputerItem;

import net.minecraft.world.item.ItemStack;

public final class TabletTerminalContext {
    public static final int WIDTH = 40;
    public static final int HEIGHT = 20;
    public static final int SMARTWATCH_WIDTH = 18;
    public static final int SMARTWATCH_HEIGHT = 10;

    private TabletTerminalContext() {
    }

    /**
     * Holder types not handled below give ItemStack.EMPTY rather than null, so the size lookups
     * fall through to the original value.
     */
    public static ItemStack getStack(PocketHolder holder) {
        if (holder instanceof PocketHolder.PlayerHolder player) {
            // Special slot marking a smartwatch worn in a Curios slot
            if (player.slot() == SmartwatchCurios.SYNTHETIC_PLAYER_SLOT) {
                return SmartwatchCurios.getEquippedWatch(player.entity());
            }

            var inventory = player.entity().getInventory();
            // A slot index outside 0 to getContainerSize() - 1 gives EMPTY instead of indexing
            // past the inventory.
            return player.slot() >= 0 && player.slot() < inventory.getContainerSize()
                ? inventory.getItem(player.slot())
                : ItemStack.EMPTY;
        } else if (holder instanceof PocketHolder.ItemEntityHolder item) {
            return item.entity().getItem();
        } else if (holder instanceof PocketHolder.LecternHolder lectern) {
            return lectern.lectern().getItem();
        }
        return ItemStack.EMPTY;
    }

    public static int widthFor(PocketHolder holder, int original) {
        return widthFor(getStack(holder), original);
    }

    public static int heightFor(PocketHolder holder, int original) {
        return heightFor(getStack(holder), original);
    }

    /**
     * The tablet check comes first, so an item matching both types would get the tablet size. For
     * example, a plain pocket computer passed with original 26 keeps 26, while a tablet gets 40.
     */
    public static int widthFor(ItemStack stack, int original) {
        if (stack.getItem() instanceof TabletComputerItem) {
            return WIDTH;
        } else if (stack.getItem() instanceof SmartwatchComputerItem) {
            return SMARTWATCH_WIDTH;
        }
        return original;
    }

    public static int heightFor(ItemStack stack, int original) {
        if (stack.getItem() instanceof TabletComputerItem) {
            return HEIGHT;
        } else if (stack.getItem() instanceof SmartwatchComputerItem) {
            return SMARTWATCH_HEIGHT;
        }
        return original;
    }

    public static void applyDeviceTerminalSize(PocketBrain brain, ItemStack stack) {
        // A computer without the resize access is left untouched, and so is a stack that is
        // neither a tablet nor a smartwatch.
        if (!(brain.computer() instanceof ServerComputerTerminalAccess terminal)) {
            return;
        }

        if (stack.getItem() instanceof TabletComputerItem) {
            terminal.lorrivia$resizeTerminal(WIDTH, HEIGHT);
        } else if (stack.getItem() instanceof SmartwatchComputerItem) {
            terminal.lorrivia$resizeTerminal(SMARTWATCH_WIDTH, SMARTWATCH_HEIGHT);
        }
    }
}
