/*
 * Adds, removes and checks a user's favorite for a piece of content through the cloudCollection
 * endpoints. It sends these requests through the per-Context DataRequestUtil and reports each
 * outcome to a FavorListener. Add and remove first need a user token in
 * Variable.SETTING_USER_TOKEN; without one they show a toast and start the login flow. Only add
 * resumes its request after login, guarded by the shared isFirst flag. Query makes no login check
 * and reports "1" or "0" through success.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

import org.json.JSONObject;

//收藏工具类
public class FavoriteJsonUtil extends FavoriteUtil {

    /**
     * Toggle entry point, where isFavor means the item is currently a favorite. True removes it
     * and reports to mRevFavorListener; false adds it and reports to mFavorListener.
     */
    public static void handlerNetFavor(boolean isFavor, final Context mContext, String sourceUrl, String contentId, String mod_uniqueid, String app_uniqueId,
                                       String extends_str, FavorListener mFavorListener, FavorListener mRevFavorListener) {
        if (isFavor) {
            removeNetFavor(mContext, sourceUrl, contentId, mod_uniqueid, app_uniqueId, mRevFavorListener);
        } else {
            addNetFavor(mContext, sourceUrl, contentId, mod_uniqueid, app_uniqueId, extends_str, mFavorListener);
        }
    }

    /**
     * 添加网络收藏
     *
     * @param mContext
     * @param contentId
     * @param app_uniqueId
     * @param mFavorListener
     */
    public static void addNetFavor(final Context mContext, String sourceUrl, String contentId, String mod_uniqueid, String app_uniqueId,
                                   String extends_str, final FavorListener mFavorListener) {
        // Built before the login check, so the deferred request after login sends the same body.
        // The title is always the fixed text test.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("title", "test");
        params.put("content_id", contentId);
        params.put("app_uniqueid", app_uniqueId);
        params.put("mod_uniqueid", mod_uniqueid);
        params.put("extends", extends_str);

        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            // Set before starting login and cleared on the first onLoginSuccess, so the create
            // request is sent at most once even if the login callback fires more than once.
            isFirst = true;
            LoginUtil.getInstance(mContext).goLogin(sourceUrl, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    if (isFirst) {
                        isFirst = false;
                        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
                        // Uses the Context handed to the login callback, so the instance comes
                        // from that Context's cache entry rather than from mContext's.
                        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {

                            @Override
                            public void successResponse(String response) {
                                // A response that ValidateHelper.isHogeValidData rejects is
                                // reported as error. Only a valid body reaches success, and it is
                                // passed on unparsed.
                                if(!ValidateHelper.isHogeValidData(context,response)){
                                    if (mFavorListener != null) {
                                        mFavorListener.error();
                                    }
                                    return;
                                }
                                if (mFavorListener != null) {
                                    mFavorListener.success(response);
                                }
                            }

                        }, new HGLNet.ErrorResponseListener() {

                            @Override
                            public void errorResponse(String response) {
                                if (mFavorListener != null) {
                                    mFavorListener.error();
                                }
                            }
                        }, params);
                    }
                }
            });
            // Without a token the method ends here, and the request runs only from the login
            // callback above.
            return;
        }
        // Logged-in path, with the same endpoint, body and validation as the post-login request,
        // sent through DataRequestUtil.post with the default headers.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                    return;
                }
                if (mFavorListener != null) {
                    mFavorListener.success(response);
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        }, params);

    }

    /**
     * 删除网络收藏
     *
     * @param mContext
     * @param contentId
     * @param mod_uniqueid
     * @param app_uniqueId
     */
    public static void removeNetFavor(final Context mContext, String sourceUrl, String contentId, String mod_uniqueid, String app_uniqueId, final FavorListener mFavorListener) {
        // When not logged in, login starts with an empty callback. The delete is then not retried
        // after login, and no FavorListener method is called.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sourceUrl, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
            return;
        }
        // Unlike add, the identifiers go into the URL query built by ConfigureUtils.getUrl, and
        // the call goes through request rather than post.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content_id", contentId);
        params.put("mod_uniqueid", mod_uniqueid);
        params.put("app_uniqueid", app_uniqueId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_delete", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // ErrorCode is read with ConvertUtils.toBoolean. A value it reads as true is
                    // reported as success with the raw response, and false as error. A body that
                    // is not a JSON object is also reported as error.
                    boolean error = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "ErrorCode"));
                    if (error) {
                        if (mFavorListener != null) {
                            mFavorListener.success(response);
                        }
                    } else {
                        if (mFavorListener != null) {
                            mFavorListener.error();
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });
    }

    /**
     * 查询网上收藏
     *
     * @param mContext
     * @param contentId
     * @param mFavorListener
     */
    public static void queryNetFavor(final Context mContext, String sourceUrl, String contentId, final FavorListener mFavorListener) {
        // No login check here, and only content_id is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content_id", contentId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_has", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Reads ErrorCode the same way as removal, mapping true to "1" and false to
                    // "0". A parse failure also yields "0", so only a failed request reaches
                    // error().
                    boolean error = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "ErrorCode"));
                    if (error) {
                        if (mFavorListener != null) {
                            mFavorListener.success("1");
                        }
                    } else {
                        if (mFavorListener != null) {
                            mFavorListener.success("0");
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.success("0");
                    }
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });
    }

}
