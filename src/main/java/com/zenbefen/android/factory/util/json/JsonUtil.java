package com.zenbefen.android.factory.util.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads the server's JSON replies: single values, and beans through Gson.
 */
public class JsonUtil {

    /**
     * One Gson for all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static String parseJsonBykey(JSONObject json, String key) {
        return CoreJsonUtil.parseJsonBykey(json, key);
    }

    /**
     * The bean that the JSON describes, or null when the JSON does not parse.
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        // Null or empty JSON also gives null, because Gson returns null for them.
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
     * The hot-search words of the reply (a list of items with their title), or null when it is no
     * such list.
     */
    public static java.util.List<com.zenbefen.android.factory.bean.NewsBean> getSearchTextList(String json) {
        try {
            return GSON.fromJson(json, new com.google.gson.reflect.TypeToken<java.util.List<com.zenbefen.android.factory.bean.NewsBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The modules of the JSON list; empty when it is no list of modules.
     */
    public static ArrayList<ModuleBean> getModuleData(String json, Context context) {
        try {
            ArrayList<ModuleBean> list = GSON.fromJson(json, new TypeToken<ArrayList<ModuleBean>>() {
            }.getType());
            // Gson gives null for empty or "null" input; this keeps the result non-null.
            return list == null ? new ArrayList<ModuleBean>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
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
            // Numbers and booleans become their text. A value that is an object or array fails,
            // and the whole result is null.
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The members of a member API reply (a JSON list, or one member), or null when it is neither.
     */
    public static java.util.List<com.zenbefen.android.factory.bean.UserBean> getSettingList(String json) {
        try {
            // A single member object is wrapped as a one-item list: {"id":1} becomes [{"id":1}]. A
            // null json throws and ends as null.
            String list = json.trim().startsWith("{") ? "[" + json + "]" : json;
            return GSON.fromJson(list, new TypeToken<java.util.List<com.zenbefen.android.factory.bean.UserBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
