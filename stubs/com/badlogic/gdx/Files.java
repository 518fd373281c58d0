// Stand-in for libGDX's Files (no engine here): internal files are class-path resources.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle internal(String path);
}
