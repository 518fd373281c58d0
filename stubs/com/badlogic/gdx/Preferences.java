// Stand-in for libGDX's Preferences (no engine here): named key/value settings, saved by flush().
package com.badlogic.gdx;

public interface Preferences {

    String getString(String key, String defValue);

    int getInteger(String key, int defValue);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    Preferences putString(String key, String value);

    Preferences putInteger(String key, int value);

    Preferences putBoolean(String key, boolean value);

    Preferences putFloat(String key, float value);

    boolean contains(String key);

    void flush();
}
