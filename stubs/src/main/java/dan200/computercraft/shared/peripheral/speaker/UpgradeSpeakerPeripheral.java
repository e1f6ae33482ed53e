// Stand-in for CC: Tweaked's speaker upgrade: a note played from Lua is heard on the next update.
package dan200.computercraft.shared.peripheral.speaker;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import net.minecraft.server.level.ServerLevel;

public abstract class UpgradeSpeakerPeripheral implements IPeripheral {
    private boolean pending, madeSound;

    protected abstract ServerLevel getLevel();
    protected abstract SpeakerPosition getPosition();

    @Override public String getType() { return "speaker"; }
    public void update() { madeSound = pending; pending = false; }
    public boolean madeSound() { return madeSound; }

    @LuaFunction
    public final synchronized boolean playNote(String instrument, double volume, double pitch) {
        // Without a level there is nowhere to play the note.
        if (getPosition().level() == null) return false;
        // Instrument, volume and pitch are ignored; CC: Tweaked rejects unknown instruments and
        // caps notes per tick.
        pending = true;
        return true;
    }
}
