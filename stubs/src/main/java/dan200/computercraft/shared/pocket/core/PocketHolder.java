// Stand-in for CC: Tweaked's holders of a pocket computer: a player's slot, a dropped item, a lectern.
package dan200.computercraft.shared.pocket.core;

import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.pocket.items.PocketComputerItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.phys.Vec3;

public interface PocketHolder {
    ServerLevel level();
    Vec3 pos();
    void setChanged();

    interface EntityHolder extends PocketHolder {
        Entity entity();
        @Override default ServerLevel level() { return (ServerLevel) entity().level(); }
        @Override default Vec3 pos() { return entity().position(); }
    }

    record PlayerHolder(ServerPlayer entity, int slot) implements EntityHolder {
        public boolean isValid(ServerComputer computer) { return entity.isAlive() && PocketComputerItem.isServerComputer(computer, entity.getInventory().getItem(slot)); }
        @Override public void setChanged() { entity.getInventory().setChanged(); }
    }

    record ItemEntityHolder(ItemEntity entity) implements EntityHolder {
        @Override public void setChanged() { }
    }

    record LecternHolder(LecternBlockEntity lectern) implements PocketHolder {
        @Override public ServerLevel level() { return (ServerLevel) lectern.getLevel(); }
        @Override public Vec3 pos() { return new Vec3(lectern.getBlockPos().getX() + 0.5, lectern.getBlockPos().getY() + 0.5, lectern.getBlockPos().getZ() + 0.5); }
        @Override public void setChanged() { lectern.setChanged(); }
    }
}
