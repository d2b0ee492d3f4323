package com.zenbefen.android.factory.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbefen.android.factory.bean.ShortVideo6Bean;

import java.util.ArrayList;

/**
 * Reads the videos handed to the short-video detail.
 */
public class ShortVideo6JsonUtil {

    /**
     * The videos of a JSON list of ShortVideo6Bean objects (by field name); empty when the JSON
     * holds none.
     */
    public static ArrayList<ShortVideo6Bean> getWonderfulShortVideoInfo(String json) {
        ArrayList<ShortVideo6Bean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<ShortVideo6Bean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<ShortVideo6Bean>() : list;
    }
}
