/*
 * Stores one option index per part and turns it into an image path, such as png/avatar/hat_2, or
 * into JSON keyed by part name. copy makes an independent object through a round trip over JSON.
 */
package com.galmemex.foxandgeese.util;

import org.json.JSONObject;

/**
 * The outfit parts of an avatar: one picked option per part, drawn from png/avatar/<part>_<option>.
 */
public class AvatarAssets {

    public static String[] PARTS = {"body", "head", "hat"};
    public static int NUM_OPTIONS = 4;

    private int[] options = new int[PARTS.length];

    public int get(int part) {
        return options[part];
    }

    public void set(int part, int option) {
        options[part] = option;
    }

    public String getImageName(int part) {
        return "png/avatar/" + PARTS[part] + "_" + options[part];
    }

    public AvatarAssets copy() {
        return fromJSON(toJSON());
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < PARTS.length; i++) {
            JSONUtil.put(jsonObject, PARTS[i], options[i]);
        }
        return jsonObject;
    }

    public static AvatarAssets fromJSON(JSONObject jsonObject) {
        AvatarAssets avatarAssets = new AvatarAssets();
        for (int i = 0; i < PARTS.length && jsonObject != null; i++) {
            // floorMod wraps any stored value into 0 to 3, so -1 becomes 3 and 5 becomes 1; a null
            // object leaves every part at 0.
            avatarAssets.set(i, Math.floorMod(jsonObject.optInt(PARTS[i], 0), NUM_OPTIONS));
        }
        return avatarAssets;
    }
}
