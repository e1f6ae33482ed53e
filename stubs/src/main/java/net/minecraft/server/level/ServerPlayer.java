// Stand-in for Minecraft's server-side player: it ticks its inventory items and its curios.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level) { super(level); }

    @Override public void tick() {
        for (int slot = 0; slot < getInventory().getContainerSize(); slot++) {
            ItemStack stack = getInventory().getItem(slot);
            // Passes the index in the whole inventory, while Minecraft passes the index within the
            // main, armour or off-hand list.
            if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, level(), this, slot, slot == getInventory().selected);
        }
        CuriosApi.tick(this);
    }
}
