// Stand-in for CC: Tweaked's view of a pocket computer for its upgrade.
package dan200.computercraft.api.pocket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public interface IPocketAccess {
    ServerLevel getLevel();
    Vec3 getPosition();
}
