// Stand-in for Curios: a player's inventory has the slot types that Curios data gives players, and worn items tick.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    public static final Map<String, Integer> PLAYER_SLOTS = new LinkedHashMap<>();
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Only players get an inventory, fixed to PLAYER_SLOTS as they stand at the first request;
        // Curios also serves other entities that data gives slots.
        return entity instanceof Player ? Optional.of(INVENTORIES.computeIfAbsent(entity, ignored -> new Inventory())) : Optional.empty();
    }

    /**
     * The caller must run this each tick; Curios ticks worn items from its own entity tick
     * handler.
     */
    public static void tick(LivingEntity entity) {
        getCuriosInventory(entity).ifPresent(inventory -> ((Inventory) inventory).slots.forEach((identifier, stacks) -> {
            for (int index = 0; index < stacks.getSlots(); index++) {
                ItemStack stack = stacks.getStackInSlot(index);
                if (stack.getItem() instanceof ICurioItem curio) curio.curioTick(new SlotContext(identifier, entity, index, false, true), stack);
            }
        }));
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, Stacks> slots = new LinkedHashMap<>();

        private Inventory() { PLAYER_SLOTS.forEach((identifier, size) -> slots.put(identifier, new Stacks(size))); }

        @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(slots.get(identifier)).map(stacks -> () -> stacks); }
        @Override public void setEquippedCurio(String identifier, int index, ItemStack stack) { slots.get(identifier).setStackInSlot(index, stack); }
    }

    private static final class Stacks extends ItemStackHandler implements IDynamicStackHandler {
        private Stacks(int size) { super(size); }
    }
}
