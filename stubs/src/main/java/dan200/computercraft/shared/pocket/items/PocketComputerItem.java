// Stand-in for CC: Tweaked's pocket computer item: one brain per stack instance, ticked from the holder's inventory.
package dan200.computercraft.shared.pocket.items;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeData;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.computer.core.TerminalSize;
import dan200.computercraft.shared.pocket.core.PocketBrain;
import dan200.computercraft.shared.pocket.core.PocketHolder;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PocketComputerItem extends Item {
    private static final DataComponentType<Integer> COMPUTER_ID = new DataComponentType<>("computercraft:computer_id");
    private static final DataComponentType<UUID> INSTANCE_ID = new DataComponentType<>("computercraft:instance_id");
    private static final DataComponentType<UpgradeData<IPocketUpgrade>> UPGRADE = new DataComponentType<>("computercraft:pocket_upgrade");
    private static final Map<UUID, PocketBrain> BRAINS = new HashMap<>();
    private static int nextComputerId;

    private final ComputerFamily family;

    public PocketComputerItem(Properties properties, ComputerFamily family) { super(properties); this.family = family; }

    public PocketBrain getOrCreateBrain(PocketHolder holder, ItemStack stack) {
        PocketBrain brain = BRAINS.get(stack.get(INSTANCE_ID));
        if (brain == null) {
            // IDs restart at zero each run here; CC: Tweaked takes the next free numbered save
            // folder.
            if (!stack.has(COMPUTER_ID)) stack.set(COMPUTER_ID, nextComputerId++);
            ServerComputer.Properties properties = ServerComputer.properties(stack.get(COMPUTER_ID), family).terminalSize(new TerminalSize(26, 20));
            brain = new PocketBrain(holder, stack.get(UPGRADE), properties);
            UUID instance = UUID.randomUUID();
            stack.set(INSTANCE_ID, instance);
            BRAINS.put(instance, brain);
        }
        brain.updateHolder(holder);
        return brain;
    }

    public void tick(ItemStack stack, PocketHolder holder, PocketBrain brain) {
        brain.updateHolder(holder);
        holder.setChanged();
    }

    @Override public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (entity instanceof ServerPlayer player) {
            PocketHolder holder = new PocketHolder.PlayerHolder(player, slot);
            tick(stack, holder, getOrCreateBrain(holder, stack));
        }
    }

    public static boolean isServerComputer(ServerComputer computer, ItemStack stack) {
        PocketBrain brain = BRAINS.get(stack.get(INSTANCE_ID));
        return brain != null && brain.computer() == computer;
    }

    public static void setUpgrade(ItemStack stack, UpgradeData<IPocketUpgrade> upgrade) { stack.set(UPGRADE, upgrade); }
}
