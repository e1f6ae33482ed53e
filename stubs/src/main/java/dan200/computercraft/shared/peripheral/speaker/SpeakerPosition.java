// Stand-in for CC: Tweaked's speaker position.
package dan200.computercraft.shared.peripheral.speaker;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record SpeakerPosition(Level level, Vec3 position) {
    /**
     * No entity here, unlike CC: Tweaked's position.
     */
    public static SpeakerPosition of(Level level, Vec3 position) { return new SpeakerPosition(level, position); }
}
