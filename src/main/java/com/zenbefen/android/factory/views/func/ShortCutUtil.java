/*
 * Chooses a shortcut popup for a style key and loads the shortcut module list. A successful
 * request is validated, its "module" value is parsed into beans, the raw response is cached under
 * the request URL, and the list goes to the listener. On a network error the same parsing runs on
 * the cached copy instead.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortCutUtil {

    public static IShortCutView getShortCutView(Context context, String style) {
        // Every style value, "2" or anything else, yields the style-2 layout.
        switch (style) {
            case "2":
            default:
                return new ShortCutStyle2Layout(context);
        }
    }

    /**
     * 快捷入口
     */
    public static void getShortCutData(final Context mContext, final IShortCutListener cutListener) {
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/shortcut");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation ends here with no callback and leaves any
                // earlier cache untouched.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String module = JsonUtil.parseJsonBykey(jsonObject, "module");
                    // An empty or absent module value also ends without a callback, and that
                    // response is not cached.
                    if (TextUtils.isEmpty(module)) {
                        return;
                    }
                    ArrayList<ModuleBean> mModuleList = JsonUtil.getModuleData(module, mContext);
                    // The cache is written only after parsing succeeds, so the error path only
                    // reads a response that once yielded a module list.
                    Util.save(Util.getFinalDb(), DBListBean.class, response, url);
                    if (cutListener != null) {
                        cutListener.next(mModuleList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // With no cached row for this URL, the error is dropped and the listener is never
                // called.
                DBListBean dbBean = Util.find(Util.getFinalDb(), DBListBean.class, url);
                if (dbBean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(dbBean.getData());
                        String module = JsonUtil.parseJsonBykey(jsonObject, "module");
                        if (TextUtils.isEmpty(module)) {
                            return;
                        }
                        ArrayList<ModuleBean> mModuleList = JsonUtil.getModuleData(module, mContext);
                        if (cutListener != null) {
                            cutListener.next(mModuleList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
