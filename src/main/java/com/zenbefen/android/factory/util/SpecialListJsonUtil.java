package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

/**
 * Reads the topic replies of the server: special_detail (a JSON object) and special_content (a
 * JSON list of items).
 */
public class SpecialListJsonUtil {

    /**
     * The topic, or null when the reply is no topic (not a JSON object with an id).
     */
    public static SpecialSlideBean getSpecialDetail(String json) {
        SpecialSlideBean bean = JsonUtil.getJsonBean(json, SpecialSlideBean.class);
        // A bean whose id is null or "" counts as no topic.
        return bean == null || TextUtils.isEmpty(bean.getId()) ? null : bean;
    }

    /**
     * The page's items; throws (Gson's JsonParseException) when the reply is no list.
     */
    public static ArrayList<SpecialContent> getSpecialContent(String json) {
        // Malformed JSON throws JsonSyntaxException, a JsonParseException.
        ArrayList<SpecialContent> list = new Gson().fromJson(json, new TypeToken<ArrayList<SpecialContent>>() {
        }.getType());
        // Empty or "null" JSON gives null from Gson; this becomes an exception, so the result is
        // never null.
        if (list == null) {
            throw new IllegalArgumentException("no content list: " + json);
        }
        return list;
    }
}
