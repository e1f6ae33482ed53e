// Stand-in for Curios: a player's inventory has the slot types that Curios data gives players, accepting the items of the slot's tag, and worn items tick.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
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
    public static final Map<String, Set<ResourceLocation>> SLOT_ITEMS = new HashMap<>();
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return entity instanceof Player ? Optional.of(INVENTORIES.computeIfAbsent(entity, ignored -> new Inventory())) : Optional.empty();
    }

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

        private Inventory() { PLAYER_SLOTS.forEach((identifier, size) -> slots.put(identifier, new Stacks(identifier, size))); }

        @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(slots.get(identifier)).map(stacks -> () -> stacks); }
        @Override public void setEquippedCurio(String identifier, int index, ItemStack stack) { slots.get(identifier).setStackInSlot(index, stack); }
    }

    private static final class Stacks extends ItemStackHandler implements IDynamicStackHandler {
        private final String identifier;

        private Stacks(String identifier, int size) { super(size); this.identifier = identifier; }

        @Override public boolean isItemValid(int slot, ItemStack stack) {
            return SLOT_ITEMS.getOrDefault(identifier, Set.of()).contains(Registry.get(Registries.ITEM).getKey(stack.getItem()));
        }
    }
}
