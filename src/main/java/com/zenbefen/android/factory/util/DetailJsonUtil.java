package com.zenbefen.android.factory.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.VideoDetailBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Reads the video detail replies; a reply that does not read throws.
 */
public class DetailJsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * The video of a detail reply: an object, or the first of a list.
     */
    public static VideoDetailBean getVideoDetailContent(String json) throws JSONException {
        // Only a leading "[" after trimming marks a list. An empty list throws JSONException at
        // getJSONObject(0). The first object is written back to text for Gson.
        String item = json.trim().startsWith("[") ? new JSONArray(json).getJSONObject(0).toString() : json;
        return GSON.fromJson(item, VideoDetailBean.class);
    }

    /**
     * The items of a list reply that belong to the column (all when curColId is empty), in
     * reverse order when revert.
     */
    public static ArrayList<VideoDetailBean> getContentsList(String json, String curColId, boolean revert) {
        ArrayList<VideoDetailBean> list = getColumnContentsList(json);
        if (curColId != null && !curColId.isEmpty()) {
            for (Iterator<VideoDetailBean> it = list.iterator(); it.hasNext(); ) {
                // Compared with equals on curColId, so an item with no column id is dropped
                // whenever a column is given.
                if (!curColId.equals(it.next().getColumnId())) {
                    it.remove();
                }
            }
        }
        if (revert) {
            // Reverses in place after filtering, so the result is the filtered list reversed.
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * The items of a list reply.
     */
    public static ArrayList<VideoDetailBean> getColumnContentsList(String json) {
        ArrayList<VideoDetailBean> list = GSON.fromJson(json, new TypeToken<ArrayList<VideoDetailBean>>() {
        }.getType());
        // Gson returns null for empty or "null" JSON; this is turned into an exception so callers
        // never get null.
        if (list == null) {
            throw new IllegalArgumentException("no list: " + json);
        }
        return list;
    }
}
