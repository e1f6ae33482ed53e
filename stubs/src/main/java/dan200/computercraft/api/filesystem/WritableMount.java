// Stand-in for CC: Tweaked's writable file system mount.
package dan200.computercraft.api.filesystem;

import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.OpenOption;
import java.util.Set;

public interface WritableMount extends Mount {
    SeekableByteChannel openFile(String path, Set<OpenOption> options) throws IOException;
    long getRemainingSpace() throws IOException;
}
