package com.galmemex.foxandgeese.util;

import org.json.JSONObject;

public class JSONUtil {

    /**
     * put without the checked-exception noise; a failed put is logged.
     */
    public static JSONObject put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            BBLogger.e("json put " + key, e);
        }
        return jsonObject;
    }
}
