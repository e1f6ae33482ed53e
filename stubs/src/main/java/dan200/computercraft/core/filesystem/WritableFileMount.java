// Stand-in for CC: Tweaked's save-dir mount: real files under a folder, refusing writes past its capacity.
package dan200.computercraft.core.filesystem;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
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
            for (Path file : (Iterable<Path>) files::iterator) if (Files.isRegularFile(file)) used += Files.size(file);
            return capacity - used;
        }
    }

    @Override public SeekableByteChannel openFile(String path, Set<OpenOption> options) throws IOException {
        Path file = resolve(path);
        Files.createDirectories(file.getParent());
        FileChannel channel = FileChannel.open(file, options);
        return new SeekableByteChannel() {
            @Override public int write(ByteBuffer source) throws IOException {
                long growth = channel.position() + source.remaining() - channel.size();
                if (growth > getRemainingSpace()) throw new IOException("Out of space");
                return channel.write(source);
            }
            @Override public int read(ByteBuffer target) throws IOException { return channel.read(target); }
            @Override public long position() throws IOException { return channel.position(); }
            @Override public SeekableByteChannel position(long position) throws IOException { channel.position(position); return this; }
            @Override public long size() throws IOException { return channel.size(); }
            @Override public SeekableByteChannel truncate(long size) throws IOException { channel.truncate(size); return this; }
            @Override public boolean isOpen() { return channel.isOpen(); }
            @Override public void close() throws IOException { channel.close(); }
        };
    }
}
