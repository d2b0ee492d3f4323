package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Reads the harvest module's replies.
 */
public class Harvest6JsonUtil {

    /**
     * The items of the JSON list (its entries that are no item are left out).
     */
    public static ArrayList<Harvest6ItemBean> getItemBeanList(JSONArray array) {
        ArrayList<Harvest6ItemBean> list = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            // opt gives null for a JSON null, and String.valueOf turns that into the text "null".
            Harvest6ItemBean bean = JsonUtil.getJsonBean(String.valueOf(array.opt(i)), Harvest6ItemBean.class);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }
}
