/*
 * Receives each online message name together with its JSON data.
 */
package com.galmemex.foxandgeese.util;

import org.json.JSONObject;

public interface ServerListener {
    void onDataReceive(String message, JSONObject data);
}
