// Stand-in for libGDX's Gdx (no engine here): the static hooks the backend installs.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Input input;
    public static Files files;
    public static Audio audio;
    public static Graphics graphics;
}
