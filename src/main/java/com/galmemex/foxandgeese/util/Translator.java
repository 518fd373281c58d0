package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts by key from lan/<language>.properties; a language without its own file reads English,
 * and a missing key returns the key.
 */
public class Translator {

    private String lan;
    private Properties texts = new Properties();

    public Translator(String lan) {
        this.lan = lan;
        FileHandle file = Gdx.files.internal("lan/" + lan + ".properties");
        if (!file.exists()) {
            file = Gdx.files.internal("lan/en.properties");
        }
        try (InputStreamReader reader = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
            texts.load(reader);
        } catch (Exception e) {
            BBLogger.e("load texts " + lan, e);
        }
    }

    public String getText(String key) {
        return texts.getProperty(key, key);
    }

    public String getLan() {
        return lan;
    }
}
