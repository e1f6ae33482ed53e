// Stand-in for CC: Tweaked's pocket computer brain: the computer, its holder, its light and upgrade (on the back side).
package dan200.computercraft.shared.pocket.core;

import dan200.computercraft.api.pocket.IPocketAccess;
import dan200.computercraft.api.pocket.IPocketUpgrade;
import dan200.computercraft.api.upgrades.UpgradeData;
import dan200.computercraft.core.computer.ComputerSide;
import dan200.computercraft.shared.computer.core.ServerComputer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class PocketBrain implements IPocketAccess {
    private final PocketServerComputer computer;
    private final UpgradeData<IPocketUpgrade> upgrade;
    private PocketHolder holder;
    private int light = -1;

    public PocketBrain(PocketHolder holder, UpgradeData<IPocketUpgrade> upgrade, ServerComputer.Properties properties) {
        this.holder = holder;
        this.upgrade = upgrade;
        computer = new PocketServerComputer(properties);
        if (upgrade != null) computer.setPeripheral(ComputerSide.BACK, upgrade.upgrade().createPeripheral(this));
    }

    public PocketServerComputer computer() { return computer; }
    public UpgradeData<IPocketUpgrade> getUpgrade() { return upgrade; }
    public void updateHolder(PocketHolder holder) { this.holder = holder; }
    @Override public ServerLevel getLevel() { return holder.level(); }
    @Override public Vec3 getPosition() { return holder.pos(); }
    public Entity getEntity() { return holder instanceof PocketHolder.EntityHolder entity ? entity.entity() : null; }
    public int getLight() { return light; }
    public void setLight(int light) { this.light = light; }
}
