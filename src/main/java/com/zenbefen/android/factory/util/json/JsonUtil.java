package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the server's JSON replies: single values, and beans through Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String parseJsonBykey(JSONObject json, String key) {
        return CoreJsonUtil.parseJsonBykey(json, key);
    }

    /**
     * The bean that the JSON describes, or null when the JSON does not parse.
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The object as JSON.
     */
    public static String getJsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The comments of a JSON list, or null when the JSON is no list of comments.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<ArrayList<CommentBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The JSON object's values as strings, or null when the JSON is no object.
     */
    public static Map<String, String> jsonToMap(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
