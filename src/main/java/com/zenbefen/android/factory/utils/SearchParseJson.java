package com.zenbefen.android.factory.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the search replies: the filter rows, the result rows, the sensitive-word notice and the
 * error message.
 */
public class SearchParseJson {

    /**
     * SearchResultBean keeps the item fields in fields of its own (they shadow ItemBaseBean's,
     * which Gson would refuse as duplicates), so ItemBaseBean's are left out.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Only fields declared in ItemBaseBean itself are skipped. SearchResultBean's own
            // fields, and those of any other class, are kept.
            return field.getDeclaringClass() == ItemBaseBean.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped as a whole.
            return false;
        }
    }).create();

    /**
     * The filters of the search_type reply, or null when it is none.
     */
    public static SearchFliterBaseBean getFliterList(String json) {
        return JsonUtil.getJsonBean(json, SearchFliterBaseBean.class);
    }

    /**
     * The rows of a result list, or null when the text is no list.
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(String json) {
        try {
            // The TypeToken keeps the element type, so rows become SearchResultBean rather than
            // maps. Null or empty text gives null.
            return GSON.fromJson(json, new TypeToken<ArrayList<SearchResultBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The rows of a result list; empty for null.
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(JSONArray array) {
        // A null array and text that does not parse both give an empty list, never null.
        ArrayList<SearchResultBean> list = array == null ? null : getNewsResultBeanList(array.toString());
        return list == null ? new ArrayList<SearchResultBean>() : list;
    }

    /**
     * One reply object (search_status, search_msg and the masked words as beans with a title), or
     * null when the text is no object.
     */
    public static SearchResultBean getNewsResultBean(String json) {
        try {
            return GSON.fromJson(json, SearchResultBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The error_message of an error reply, or "".
     */
    public static String parseInvalidWord(String json) {
        try {
            // A missing key gives "". Text that is not a JSON object lands in the catch.
            return new JSONObject(json).optString("error_message");
        } catch (Exception e) {
            return "";
        }
    }
}
