// Stand-in for libGDX's FileHandle (no engine here): a class-path resource by path.
package com.badlogic.gdx.files;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final String path;

    /**
     * The path names a class-path resource here, while libGDX's FileHandle(String) makes an
     * absolute file-system handle.
     */
    public FileHandle(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public boolean exists() {
        return FileHandle.class.getClassLoader().getResource(path) != null;
    }

    public InputStream read() {
        InputStream in = FileHandle.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new RuntimeException("File not found: " + path);
        return in;
    }

    public String readString() {
        try (InputStream in = read()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Error reading file: " + path, e);
        }
    }
}
