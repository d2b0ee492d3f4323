/*
 * Wraps the HGLNet base client with one cached instance per Context and a set of convenience
 * overloads. getInstance keeps instances in a weak map. The request, post, put, delete and
 * downLoad overloads fill in a default method of 0 and default headers from Util.getRequestHeader,
 * then call the inherited network methods with mContext. The xx and socket variants use other
 * header sets and pass successful bodies through ValidateHelper.getXXValidData first. The class
 * also builds the common query parameters and privacy fields from the global Variable state. Once
 * initMonitorReport has run, it saves each reported request whose URL is not the monitor endpoint
 * as a MonitorReportBean on a background thread.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbaseui.BuildConfig;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * The network work itself happens in the inherited request, postRequest, postWithProgress,
 * putWithProgress, deleteRequest and downLoad calls, which the overloads here feed with mContext
 * and default headers.
 */
public class DataRequestUtil extends HGLNet {

    /**
     * Keys are held weakly, and values too (each instance holds its Context), so an entry can
     * disappear once its Context is no longer strongly reachable; cancel also removes the entry
     * for a tag that is a key.
     */
    public static WeakHashMap<Context, WeakReference<DataRequestUtil>> mDataRequestUtilMap = new WeakHashMap<>();

    /**
     * Public, so a caller can also create an uncached instance that getInstance will never return.
     */
    public DataRequestUtil(Context ct) {
        super(ct);
    }

    /**
     * Returns the cached instance for context, or builds and stores a new one when there is no
     * entry or its weak reference has been cleared. Synchronized on the class, so two threads
     * asking at the same time cannot each create and store a separate instance. The map holds only
     * weak references, so a caller must keep the returned object referenced to get the same
     * instance back later.
     */
    public synchronized static DataRequestUtil getInstance(Context context) {
        WeakReference<DataRequestUtil> reference = mDataRequestUtilMap.get(context);
        DataRequestUtil dataRequestUtil = reference == null ? null : reference.get();
        if (dataRequestUtil == null) {
            dataRequestUtil = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, new WeakReference<>(dataRequestUtil));
        }
        return dataRequestUtil;
    }

    /**
     * Registers common configuration with the base class, using the application context and the
     * User-Agent map from getHttpHeaders.
     */
    public void addCommonConfigers() {
        addCommonConfig(BaseApplication.getInstance(), getHttpHeaders());
    }

    /**
     * Alias that sends params as the URL through the three-argument request overload.
     */
    public void requestForNavi(String params, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        request(params, successResponseListener, errorResponseListener);
    }

    /**
     * Start of the simple request chain. This overload supplies method 0, the next adds
     * Util.getRequestHeader(mContext) as headers, and the five-argument one calls the base request
     * with mContext.
     */
    public void request(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        request(urlwithoutParam, 0, successResponseListener, errorResponseListener);
    }

    public void request(String urlwithoutParam, int method, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        request(urlwithoutParam, method, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    public void request(String urlwithoutParam, int method, Map<String, String> headers, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        request(mContext, urlwithoutParam, method, headers, successResponseListener, errorResponseListener);
    }

    /**
     * Goes through the method-taking overload to postWithProgress with no progress listener, so
     * params is sent as the body with the default headers.
     */
    public void post(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        post(urlwithoutParam, 0, successResponseListener, errorResponseListener, params);
    }

    /**
     * Like the plain request chain, but with listeners that also receive the request parameters.
     * An empty or null URL returns at once and neither listener is called.
     */
    public void request(String urlwithoutParam, int method, Map<String, String> headers, SuccessResponseWithParamsListener successResponseWithParamsListener, ErrorResponseWithParamsListener errorResponseWithParamsListener) {
        if (TextUtils.isEmpty(urlwithoutParam)) return;
        request(mContext, urlwithoutParam, method, headers, successResponseWithParamsListener, errorResponseWithParamsListener);
    }

    /**
     * Unlike its neighbours, this overload makes no empty-URL check before handing everything to
     * the base postRequest with mContext.
     */
    public void post(String urlwithoutParam, int method, Map<String, String> headers, SuccessResponseWithParamsListener successResponseWithParamsListener, ErrorResponseWithParamsListener errorResponseWithParamsListener, HashMap<String, Object> params) {
        postRequest(mContext, urlwithoutParam, method, headers, successResponseWithParamsListener, errorResponseWithParamsListener, params);
    }

    public void post(String urlwithoutParam, int method, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        postWithProgress(urlwithoutParam, successResponseListener, errorResponseListener, null, params);
    }

    /**
     * An empty or null URL returns silently with no callback. Otherwise the given headers are kept
     * and the progress listener is null.
     */
    public void post(String urlwithoutParam, int method, Map<String, String> headers, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(urlwithoutParam)) return;
        postWithProgress(urlwithoutParam, method, headers, successResponseListener, errorResponseListener, null, params);
    }

    /**
     * Progress-capable POST chain. This overload adds method 0, the next fills in the default
     * request headers, and the last checks for an empty URL before calling the base
     * postWithProgress with mContext.
     */
    public void postWithProgress(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        postWithProgress(urlwithoutParam, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void postWithProgress(String urlwithoutParam, int method, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        postWithProgress(urlwithoutParam, 0, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void postWithProgress(String urlwithoutParam, int method, Map<String, String> headers, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(urlwithoutParam)) return;
        postWithProgress(mContext, urlwithoutParam, headers, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    /**
     * Download without a total-file listener. The seven-argument overload checks the URL, adds the
     * default headers and calls the base downLoad with mContext, passing fileout and fileName
     * unchanged.
     */
    public void downLoad(String url, String fileout, String fileName, FileResponseListener successResponseListener, ErrorResponseListener errorListener, ProgressResponseListener progressResponseListener) {
        downLoad(url, fileout, fileName, successResponseListener, errorListener, progressResponseListener, null);
    }

    public void downLoad(String url, String fileout, String fileName, FileResponseListener successResponseListener, ErrorResponseListener errorListener, ProgressResponseListener progressResponseListener, TotalFileResponseListener totalFileResponseListener) {
        if (TextUtils.isEmpty(url)) return;
        downLoad(mContext, url, fileout, fileName, Util.getRequestHeader(mContext), successResponseListener, errorListener, progressResponseListener, totalFileResponseListener);
    }

    /**
     * Sends through the base deleteRequest with the default headers. An empty URL returns without
     * calling either listener.
     */
    public void delete(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(urlwithoutParam)) return;
        deleteRequest(mContext, urlwithoutParam, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    /**
     * PUT chain. The empty-URL check sits in the method-taking overload, after which
     * putWithProgress runs with no progress listener and the default headers.
     */
    public void put(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        put(urlwithoutParam, 0, successResponseListener, errorResponseListener, params);
    }

    public void put(String urlwithoutParam, int method, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(urlwithoutParam)) return;
        putWithProgress(urlwithoutParam, successResponseListener, errorResponseListener, null, params);
    }

    public void putWithProgress(String urlwithoutParam, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        putWithProgress(urlwithoutParam, 0, successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    public void putWithProgress(String urlwithoutParam, int method, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> params) {
        putWithProgress(mContext, urlwithoutParam, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, params);
    }

    /**
     * Sends with Util.getXXRequestHeaders instead of the default headers and wraps both listeners.
     * A successful body is first run through ValidateHelper.getXXValidData with mContext, and the
     * caller receives that result rather than the raw response. Error bodies pass through
     * unchanged, and a null caller listener simply drops that outcome.
     */
    public void xxrequest(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response);
                }
            }
        });
    }

    /**
     * POST counterpart of xxrequest, with the same XX headers and success-body validation. It goes
     * through the header-taking post overload, which returns without any callback if the URL is
     * empty.
     */
    public void xxpost(String urlwithoutParam, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        post(urlwithoutParam, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response);
                }
            }
        }, params);
    }

    /**
     * Despite its name this returns nothing. It sends a request with Util.getSocketRequestHeaders
     * and hands the body, after ValidateHelper.getXXValidData, to the caller's success listener,
     * just as xxrequest does.
     */
    public void getSocketRequestHeaders(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, 0, Util.getSocketRequestHeaders(), new SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {

            @Override
            public void errorResponse(String response) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(response);
                }
            }
        });
    }

    /**
     * Returns true only when the JSON has a code field that ConvertUtils.toInt turns into 300.
     * Empty input or any parse failure yields false.
     */
    private static boolean needLogin(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "code"));
                JsonUtil.parseJsonBykey(jsonObject, "msg");
                if (code == 300)/** 需要登录 */
                    return true;
            } catch (Exception e) {

            }
        }
        return false;

    }

    /**
     * Replaces every "[]" and then every "{}" anywhere in str with the text null, including inside
     * string values. For example, {"a":[]} becomes {"a":null}.
     */
    private static String replaceSpecial(String str) {
        return str.replace("[]", "null").replace("{}", "null");
    }

    /**
     * Default form that includes the user token and member id when they are set.
     */
    public Map<String, String> getHttpParams() {
        return getHttpParams(true);
    }

    /**
     * Builds a fresh map of common request parameters from the global Variable fields. With
     * containUser false, access_token and _member_id are left out. Optional fields that are empty
     * are skipped rather than sent empty.
     */
    public Map<String, String> getHttpParams(boolean containUser) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone_models", android.os.Build.MODEL);
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("app_version", Variable.APP_VERSION_NAME);
        params.put("package_name", Variable.PACKAGE_NAME);
        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        if (containUser) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                params.put("access_token", Variable.SETTING_USER_TOKEN);            //common 添加token
            }
            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                params.put("_member_id", Variable.SETTING_USER_ID);            //common 添加用户ID
            }
        }
        // This changes shared state. When MIX8_CITY_NAME is empty it is filled from
        // LOCATION_CITY_NAME, or from CITY_NAME if that is empty too, and it keeps that value
        // afterwards. It must run before getPrivacyInfo below, which copies MIX8_CITY_NAME into
        // location_city. Example: with MIX8 and LOCATION both empty and CITY_NAME "A",
        // location_city is "A".
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }
        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE)) {
            params.put("language", Variable.APP_LANGUAGE);
        }
        if (Variable.OPEN_PRIVACY_UPLOAD) {
            getPrivacyInfo(params);
        }
        params.put("client_type", "android");
        // Debug builds also send the customer id and key and the is_web flag.
        if (BuildConfig.DEBUG_MODE) {
            params.put("custom_appid", Variable.CUSTOMER_ID);
            params.put("custom_appkey", Variable.CUSTOMER_KEY);
            params.put("is_web", "1");
        }
        return params;
    }

    /**
     * Returns "" when privacy upload is off; otherwise returns the privacy pairs, each prefixed
     * with "&", ready to append to an existing query string. HashMap order makes the pair order
     * unspecified.
     */
    public static String getPrivacyInfo() {
        if (!Variable.OPEN_PRIVACY_UPLOAD) {
            return "";
        }
        HashMap<String, String> params = new HashMap<>();
        // Unlike getHttpParams, this does not first fill MIX8_CITY_NAME, so location_city may be
        // empty here, and a null value is appended as the text null.
        getPrivacyInfo(params);
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("");
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Values are appended as they are, without URL encoding. Example: locating_city A
                // and location_city B give "&locating_city=A&location_city=B", or the same pairs
                // in the other order.
                paramsBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return paramsBuilder.toString();
    }

    /**
     * 从Url中删除隐私信息
     */
    public static String removePrivacyInfo(String url, ArrayList<String> privacyKeys) {
        // Returns url unchanged unless it contains both a "?" and an "&" and at least one key is
        // given. A query with a single parameter, such as "?a=1", is therefore never filtered.
        if (TextUtils.isEmpty(url) || !url.contains("?") || !url.contains("&") || privacyKeys == null || privacyKeys.size() == 0)
            return url;
        String[] params = url.split("\\?");
        String urlPrefix = params[0];
        String urlSuffix = params[1];
        if (TextUtils.isEmpty(urlSuffix)) return url;
        String[] urlSuffixArray = urlSuffix.split("&");
        HashMap<String, String> mapParams = new HashMap<>();
        for (String urlSuffixInfo : urlSuffixArray) {
            int commaPos = urlSuffixInfo.indexOf("=");
            // Drops pieces with no "=", an empty key or an empty value such as "a=". These vanish
            // from the result even when their key is not a privacy key.
            if (commaPos <= 0 || commaPos >= urlSuffixInfo.length() - 1) continue;
            String key = urlSuffixInfo.substring(0, commaPos);
            String value = urlSuffixInfo.substring(commaPos + 1);
            // Matching is exact and case-sensitive on the raw key. With repeated keys the last
            // value wins, and HashMap order means the kept pairs may come back in a different
            // order.
            if (!privacyKeys.contains(key)) {
                mapParams.put(key, value);
            }
        }
        return ConfigureUtils.getUrl(urlPrefix, mapParams);
    }

    /**
     * Sets locating_city from LOCATION_CITY_NAME, falling back to CITY_NAME when that is empty,
     * and sets location_city from MIX8_CITY_NAME as it stands. It changes and returns the same map
     * it was given.
     */
    private static HashMap<String, String> getPrivacyInfo(HashMap<String, String> params) {

        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }
        /** 当前城市 */
        params.put("location_city", Variable.MIX8_CITY_NAME);
        return params;
    }

    /**
     * 获取HttpHeads信息
     */
    public Map<String, String> getHttpHeaders() {
        // A new map on each call, so callers may add their own headers to it.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", Util.getRequestUserAgent());
        return headers;
    }

    /**
     * 在后台线程中把上报数据存入数据库
     */
    public void saveReportDataIntoDb(final ReportBean reportBean) {
        // The database write and the Util lookups in saveToDb run on the cached pool, not on the
        // thread that delivered the report.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                saveToDb(reportBean);
            }
        });
    }

    private void saveToDb(ReportBean reportBean) {
        String url = reportBean.getUrl();
        // Skips reports without a URL and reports for the monitor upload endpoint itself, so
        // sending monitor data does not create further monitor records.
        if (url != null && !url.contains(MonitorReportService.MONITOR_REPORT_URL)) {
            // Combines device, app, user and location values from the global state with the timing
            // and status fields of the ReportBean. The top activity's class name is read at save
            // time, not at request time.
            MonitorReportBean bean = new MonitorReportBean();
            bean.setDevice_token(Util.getDeviceToken(BaseApplication.getInstance()));
            bean.setCustomer_id(Variable.CUSTOMER_ID);
            bean.setApp_id(Variable.APP_ID);
            bean.setSystem("Android " + android.os.Build.VERSION.RELEASE);
            bean.setTypes(android.os.Build.MODEL);
            bean.setProgram_type("Android");
            bean.setProgram_version(Variable.APP_VERSION_NAME);
            bean.setProgram_name(Variable.APP_NAME);
            bean.setUgps_type(1);
            bean.setLng(Variable.LNG);
            bean.setLat(Variable.LAT);
            bean.setIp(Util.GetNetIp());
            bean.setNetwork(Util.getNetName(BaseApplication.getInstance()));
            bean.setDns(Util.getDns(BaseApplication.getInstance()));
            bean.setClassname(BaseApplication.getInstance().getTopActivity().getLocalClassName());
            bean.setMember_id(Variable.SETTING_USER_ID);
            bean.setUrl(url);
            bean.setRequest_time(reportBean.getRequestTime());
            bean.setResolveip(reportBean.getResolveIp());
            bean.setResponse_status(reportBean.getResponseStatus());
            bean.setElapsed_time(reportBean.getElapsedTime());
            Util.getFinalDb().save(bean);
        }
    }

    /**
     * Reporting starts only once this is called. It installs the base-class report callback, and
     * each ReportBean that callback receives is handed to saveReportDataIntoDb.
     */
    public void initMonitorReport() {
        setReportCallback(new MonitorReport.ReportCallback() {
            @Override
            public void report(ReportBean reportBean) {
                saveReportDataIntoDb(reportBean);
            }
        });
    }

    /**
     * Cancels through the base class first. Then, when the tag is a Context with a cached entry,
     * it drops that entry so the next getInstance for it builds a new instance.
     */
    @Override
    public void cancel(Object tag) {
        super.cancel(tag);
        if (tag != null && mDataRequestUtilMap.containsKey(tag)) {
            mDataRequestUtilMap.remove(tag);
        }
    }
}
