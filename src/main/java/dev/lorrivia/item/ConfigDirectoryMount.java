/*
 * Exposes one host directory to ComputerCraft as a read-only mount, answering existence,
 * directory, listing, size and read requests. Every public method first maps the virtual path
 * through resolve. resolve rejects absolute paths, paths that normalize outside the root, and any
 * path whose components pass through a symbolic link, reporting each of these as "No such file".
 * All checks use NOFOLLOW_LINKS, so a link is never treated as a file or directory.
 */
package dev.lorrivia.item;

import dan200.computercraft.api.filesystem.Mount;

import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ConfigDirectoryMount implements Mount {
    private final Path root;

    ConfigDirectoryMount(Path root) {
        // The root is made absolute and normalized once, so the startsWith test in resolve
        // compares paths in the same form.
        this.root = root.toAbsolutePath().normalize();
    }

    @Override
    public boolean exists(String path) throws IOException {
        return Files.exists(resolve(path), LinkOption.NOFOLLOW_LINKS);
    }

    @Override
    public boolean isDirectory(String path) throws IOException {
        return Files.isDirectory(resolve(path), LinkOption.NOFOLLOW_LINKS);
    }

    @Override
    public void list(String path, List<String> contents) throws IOException {
        Path directory = resolve(path);
        if (!Files.isDirectory(directory, LinkOption.NOFOLLOW_LINKS)) {
            throw Files.exists(directory, LinkOption.NOFOLLOW_LINKS)
                ? new IOException("Not a directory")
                : new IOException("No such file");
        }

        List<String> entries = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(directory)) {
            for (Path entry : stream) {
                // Only real directories and regular files are listed; symbolic links and other
                // special entries are left out.
                if (Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS)
                    || Files.isRegularFile(entry, LinkOption.NOFOLLOW_LINKS)) {
                    entries.add(entry.getFileName().toString());
                }
            }
        }

        // Sorted case-insensitively before adding, so "b.lua" comes after "A.lua".
        entries.sort(String::compareToIgnoreCase);
        contents.addAll(entries);
    }

    @Override
    public long getSize(String path) throws IOException {
        Path file = resolve(path);
        if (!Files.isRegularFile(file, LinkOption.NOFOLLOW_LINKS)) {
            throw Files.exists(file, LinkOption.NOFOLLOW_LINKS)
                ? new IOException("Not a file")
                : new IOException("No such file");
        }
        return Files.size(file);
    }

    @Override
    public SeekableByteChannel openForRead(String path) throws IOException {
        Path file = resolve(path);
        if (!Files.isRegularFile(file, LinkOption.NOFOLLOW_LINKS)) {
            throw Files.exists(file, LinkOption.NOFOLLOW_LINKS)
                ? new IOException("Not a file")
                : new IOException("No such file");
        }
        Set<OpenOption> options = Set.of(StandardOpenOption.READ, LinkOption.NOFOLLOW_LINKS);
        return Files.newByteChannel(file, options);
    }

    private Path resolve(String virtualPath) throws IOException {
        Path virtual = Path.of(virtualPath);
        if (virtual.isAbsolute()) {
            throw new IOException("No such file");
        }

        Path resolved = root.resolve(virtual).normalize();
        // For example, "../x" normalizes to a sibling of root and fails this test.
        if (!resolved.startsWith(root)) {
            throw new IOException("No such file");
        }

        Path cursor = root;
        // Walks each component outward from the root, so a link at any depth below the root is
        // rejected, not only one at the last component.
        for (Path part : root.relativize(resolved)) {
            cursor = cursor.resolve(part);
            if (Files.isSymbolicLink(cursor)) {
                throw new IOException("No such file");
            }
        }
        return resolved;
    }
}
