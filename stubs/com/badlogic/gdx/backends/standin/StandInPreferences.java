// Stand-in backend's Preferences: a Properties file at ~/.prefs/<name>, loaded at creation and written by flush().
package com.badlogic.gdx.backends.standin;

import com.badlogic.gdx.Preferences;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

class StandInPreferences implements Preferences {
    private final Properties props = new Properties();
    private final File file;

    StandInPreferences(String name) {
        file = new File(new File(System.getProperty("user.home"), ".prefs"), name);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                // Loads the plain .properties format, and a file that cannot be read throws here;
                // libGDX's desktop preferences are XML property files, and a load failure there is
                // printed while the preferences start empty.
                props.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException("Couldn't read preferences " + file, e);
            }
        }
    }

    @Override
    public String getString(String key, String defValue) {
        return props.getProperty(key, defValue);
    }

    @Override
    public int getInteger(String key, int defValue) {
        try {
            return Integer.parseInt(props.getProperty(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String v = props.getProperty(key);
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            return Float.parseFloat(props.getProperty(key));
        } catch (NullPointerException | NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public Preferences putString(String key, String value) {
        props.setProperty(key, value);
        return this;
    }

    @Override
    public Preferences putInteger(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public Preferences putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public Preferences putFloat(String key, float value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public boolean contains(String key) {
        return props.containsKey(key);
    }

    @Override
    public void flush() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't write preferences " + file, e);
        }
    }
}
