// Stand-in for libGDX's Texture (no engine here): only the image's path, width and height (read with ImageIO).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class Texture {
    private final String path;
    private final int width, height;

    public Texture(FileHandle file) {
        path = file.path();
        try (InputStream in = file.read()) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new RuntimeException("Not an image: " + path);
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture: " + path, e);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    /**
     * Frees nothing here; libGDX's dispose releases the texture's GPU memory.
     */
    public void dispose() {
    }
}
