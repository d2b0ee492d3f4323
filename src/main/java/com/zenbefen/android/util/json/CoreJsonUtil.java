package com.zenbefen.android.util.json;

import org.json.JSONObject;

/**
 * Reads values of the server's JSON replies.
 */
public class CoreJsonUtil {

    /**
     * The value under the key as a string; "" when the object is null or has no such key.
     */
    public static String parseJsonBykey(JSONObject json, String key) {
        // isNull is checked because optString would give the text "null" for a JSON null.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        // Numbers and booleans come back as their text, e.g. 5 as "5".
        return json.optString(key);
    }
}
