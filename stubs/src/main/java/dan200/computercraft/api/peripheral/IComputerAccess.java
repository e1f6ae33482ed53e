// Stand-in for CC: Tweaked's view of a computer that a peripheral is attached to.
package dan200.computercraft.api.peripheral;

import dan200.computercraft.api.filesystem.Mount;
import dan200.computercraft.api.filesystem.WritableMount;

public interface IComputerAccess {
    String mount(String desiredLocation, Mount mount, String driveName);
    String mountWritable(String desiredLocation, WritableMount mount, String driveName);
    void unmount(String location);
    String getAttachmentName();
    void queueEvent(String event, Object... arguments);
}
