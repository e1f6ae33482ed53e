// Stand-in for CC: Tweaked's save-dir mount: real files under a folder, refusing writes past its capacity.
package dan200.computercraft.core.filesystem;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import dan200.computercraft.api.filesystem.WritableMount;

public class WritableFileMount implements WritableMount {
    private final Path root;
    private final long capacity;

    public WritableFileMount(Path root, long capacity) { this.root = root.toAbsolutePath().normalize(); this.capacity = capacity; }

    private Path resolve(String path) throws IOException {
        Path resolved = root.resolve(path).normalize();
        if (!resolved.startsWith(root)) throw new IOException("Access denied");
        return resolved;
    }

    @Override public boolean exists(String path) throws IOException { return Files.exists(resolve(path)); }
    @Override public boolean isDirectory(String path) throws IOException { return Files.isDirectory(resolve(path)); }
    @Override public long getSize(String path) throws IOException { return Files.size(resolve(path)); }
    @Override public SeekableByteChannel openForRead(String path) throws IOException { return Files.newByteChannel(resolve(path)); }

    @Override public void list(String path, List<String> contents) throws IOException {
        try (Stream<Path> entries = Files.list(resolve(path))) { entries.forEach(entry -> contents.add(entry.getFileName().toString())); }
    }

    @Override public long getRemainingSpace() throws IOException {
        if (!Files.exists(root)) return capacity;
        try (Stream<Path> files = Files.walk(root)) {
            long used = 0;
            // Only bytes of regular files count in this stub, while CC: Tweaked also charges each
            // file and folder a minimum size, so space runs out later here.
            for (Path file : (Iterable<Path>) files::iterator) if (Files.isRegularFile(file)) used += Files.size(file);
            return capacity - used;
        }
    }

    @Override public SeekableByteChannel openFile(String path, Set<OpenOption> options) throws IOException {
        Path file = resolve(path);
        Files.createDirectories(file.getParent());
        SeekableByteChannel channel = Files.newByteChannel(file, options);
        // A write that would grow the files past the capacity is refused before it starts.
        return (SeekableByteChannel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SeekableByteChannel.class}, (proxy, method, args) -> {
            if (method.getName().equals("write") && channel.position() + ((ByteBuffer) args[0]).remaining() - channel.size() > getRemainingSpace()) throw new IOException("Out of space");
            try {
                return method.invoke(channel, args);
            } catch (InvocationTargetException exception) {
                throw exception.getCause();
            }
        });
    }
}
