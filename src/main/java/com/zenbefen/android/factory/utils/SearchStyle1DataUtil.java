package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchSubscribeResult;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * Reads the parts of the search replies of search style 1.
 */
public class SearchStyle1DataUtil {

    /**
     * The "subscribe" object (title and list); an empty result (no list) for null or text that is
     * no such object.
     */
    public static SearchSubscribeResult getSubscribeData(JSONObject subscribe) {
        // A null object and a failed parse both give a new, empty result, so callers never get
        // null.
        SearchSubscribeResult result = subscribe == null ? null
                : JsonUtil.getJsonBean(subscribe.toString(), SearchSubscribeResult.class);
        return result == null ? new SearchSubscribeResult() : result;
    }
}
