package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.ShortVideo6Bean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.view.ShortVideo6CommentPop;
import com.zenbefen.android.util.LogUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens pages by link. A link is "sign/Page?k=v&k2=v2" (a module's sign alone opens the module's
 * main page, its config's "native_ui"). The page is the Activity factory.&lt;Page&gt;Activity, or
 * else the fragment factory.&lt;Page&gt;Fragment, which MainActivity shows alone; a page that the
 * app does not hold opens nothing. The link's sign and params, with the caller's bundle, travel
 * in the intent's "extra" bundle (a fragment gets it as its arguments).
 */
public class Go2Util {

    public static final String EXTRA = "extra";
    /** MainActivity's extra: the class of the fragment page that it shows alone. */
    public static final String FRAGMENT = "fragment";
    private static final String PACKAGE = "com.zenbefen.android.factory.";

    /**
     * Opens the outlink, or, when it is empty, the link given as sign (Go2Util.join makes one);
     * the bundle goes with the link's params. The title argument (every caller gives none) is
     * not shown.
     */
    public static void goTo(Context context, String sign, String outlink, String title, Bundle bundle) {
        // The outlink wins whenever it holds text; the sign is used only without one.
        String link = TextUtils.isEmpty(outlink) ? sign : outlink;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Only the first '?' splits; any later '?' stays in the query.
        int query = link.indexOf('?');
        String path = query < 0 ? link : link.substring(0, query);
        // Only the first '/' splits: "news/Detail/x" gives sign "news" and page "Detail/x".
        int slash = path.indexOf('/');
        String linkSign = slash < 0 ? path : path.substring(0, slash);
        String page = slash < 0 ? "" : path.substring(slash + 1);
        if (page.isEmpty()) {
            // With no configured main page this stays "", and getIntent then opens nothing.
            page = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(linkSign), ModuleData.Ui, "");
        }
        Bundle extra = new Bundle();
        if (query >= 0) {
            // Link params go in first, so a bundle key of the same name overwrites them.
            for (Map.Entry<String, String> param : parseParams(link.substring(query + 1)).entrySet()) {
                extra.putString(param.getKey(), param.getValue());
            }
        }
        if (bundle != null) {
            extra.putAll(bundle);
        }
        startDetailActivity(context, linkSign, page, null, extra);
    }

    /**
     * Opens the page of the module with the sign, the bundle (and the sign) as its "extra". The
     * title argument (every caller gives none) is not shown.
     */
    public static void startDetailActivity(Context context, String sign, String page, String title, Bundle bundle) {
        Intent intent = getIntent(context, page);
        if (intent == null) {
            LogUtil.d("Go2Util: this app holds no page \"" + page + "\" (sign " + sign + ")");
            return;
        }
        Bundle extra = new Bundle();
        // Put first, so a "sign" from the link params or the bundle overwrites it.
        extra.putString("sign", sign);
        if (bundle != null) {
            extra.putAll(bundle);
        }
        intent.putExtra(EXTRA, extra);
        // A context that is no Activity has no task to join, so the start needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityTransferUtil.startActivity(context, page, intent, extra);
    }

    /**
     * The class name of the page's Activity (it may be absent).
     */
    public static String getActivityName(String page) {
        // E.g. page "Video" gives "com.zenbefen.android.factory.VideoActivity".
        return PACKAGE + page + "Activity";
    }

    /**
     * The link "sign/page?k=v..." (the page and the query only when given), values URL-encoded.
     */
    public static String join(String sign, String page, Map<String, String> params) {
        // A null sign gives a link that starts with "/page" or "?".
        StringBuilder link = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(page)) {
            link.append('/').append(page);
        }
        String separator = "?";
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Only values are encoded; keys must hold no '&', '=' or '?'. E.g. {"id": "a b"}
                // gives "sign/Page?id=a+b".
                link.append(separator).append(param.getKey()).append('=').append(encode(param.getValue()));
                separator = "&";
            }
        }
        return link.toString();
    }

    /**
     * The params of a query "k=v&k2=v2", values URL-decoded (a value that is no valid encoding
     * stays as it is); empty for null.
     */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        // A pair with no '=' gets "" as its value, a pair with an empty key is dropped, and a
        // repeated key keeps its last value.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                // URL decoding also turns '+' into a space.
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * The intent that shows the page, or null when the app does not hold it.
     */
    private static Intent getIntent(Context context, String page) {
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        Class<?> activity = find(getActivityName(page));
        // The Activity is tried first, so when both classes exist the Fragment is never used.
        if (activity != null && Activity.class.isAssignableFrom(activity)) {
            return new Intent(context, activity);
        }
        Class<?> fragment = find(PACKAGE + page + "Fragment");
        if (fragment != null && Fragment.class.isAssignableFrom(fragment)) {
            // Only the fragment's class name goes into the intent.
            return new Intent(context, MainActivity.class).putExtra(FRAGMENT, fragment.getName());
        }
        return null;
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as "". If encoding throws, the raw value is kept.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Opens the share panel (the page "CompShareBase") with the bundle, the sign added; the last
     * argument (every caller gives none) is not used.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Object extra) {
        startDetailActivity(context, sign, "CompShareBase", null, bundle);
    }

    /**
     * Shows the comments of the content that the bundle names ("cmid", "content_title") in the
     * comment panel (ShortVideo6CommentPop) over the activity, from the module of the sign. The
     * app has no comment page of its own, so the reply mode (recomment) is not used.
     */
    public static void goToComment(Context context, String sign, boolean recomment, Bundle bundle) {
        // The panel needs an Activity's window; any other context shows nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        ShortVideo6Bean content = new ShortVideo6Bean();
        // The bundle must not be null here.
        content.setId(bundle.getString("cmid"));
        content.setTitle(bundle.getString("content_title"));
        ShortVideo6CommentPop pop = new ShortVideo6CommentPop((Activity) context);
        pop.initParams(content, sign, DataRequestUtil.getInstance(context));
        pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the app's multi-image selector page ("ImagesSelection"; the bundle holds
     * CameraConfig.camera_image_max_num and the caller's "sign"). This app holds no such page, so
     * it opens nothing.
     */
    public static void go2ImagesSelection(Context context, Bundle bundle) {
        // A null bundle passes a null sign.
        startDetailActivity(context, bundle == null ? null : bundle.getString("sign"), "ImagesSelection", null, bundle);
    }

    /**
     * Whether the app holds the page (its factory.&lt;Page&gt;Activity or Fragment).
     */
    public static boolean hasPage(Context context, String page) {
        // Resolves the class the same way opening does, so true means a link to this page opens
        // something.
        return getIntent(context, page) != null;
    }
}
