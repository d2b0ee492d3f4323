package com.zenbefen.android.factory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.CookieJar;

/**
 * App-wide helpers.
 */
public class Util {

    /**
     * Made on first use by getHandler and kept for the life of the process. It always posts to the
     * main thread, whatever thread the caller is on.
     */
    private static Handler handler;

    /**
     * The name of the process with that pid among the running ones the system lists, or null when
     * none has that pid or there is no list.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getProcessName(Context context) {
        return getProcessName(context, android.os.Process.myPid());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * One Handler on the main looper for the whole app. It is synchronized so that two threads on
     * first use don't make two. The context is not read, so null is fine; ImageLoaderUtil passes
     * null.
     */
    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * The app keeps no cookies across requests.
     */
    public static CookieJar getCookieJar(Context context) {
        return null;
    }

    /**
     * The database and the application context it was made with. getFinalDb makes a new one when
     * BaseApplication.getInstance() returns another context.
     */
    private static FinalDb finalDb;
    private static Context finalDbContext;

    /**
     * The headers of every request: the app's User-Agent.
     */
    public static Map<String, String> getRequestHeader(Context context) {
        // A new map on each call, so a caller may add headers to it without touching other
        // requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getRequestUserAgent());
        return headers;
    }

    /**
     * The headers of the requests to the partner (XX) API: the same as every request's.
     */
    public static Map<String, String> getXXRequestHeaders() {
        return getRequestHeader(BaseApplication.getInstance());
    }

    /**
     * The headers of the socket server's requests: the same as every request's.
     */
    public static Map<String, String> getSocketRequestHeaders() {
        return getRequestHeader(BaseApplication.getInstance());
    }

    /**
     * The system's HTTP agent followed by the app's package and version.
     */
    public static String getRequestUserAgent() {
        // With APP_PROPERT empty, package "a.b" and version "2.1", the agent is "Android a.b/2.1".
        String agent = TextUtils.isEmpty(Variable.APP_PROPERT) ? "Android" : Variable.APP_PROPERT;
        return agent + " " + Variable.PACKAGE_NAME + "/" + Variable.APP_VERSION_NAME;
    }

    /**
     * The device's id (Android's ANDROID_ID), or "" when it has none.
     */
    public static String getDeviceToken(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device's own IPv4 address on its network, or "" when it has none.
     */
    public static String GetNetIp() {
        try {
            // Takes the first non-loopback 4-byte (IPv4) address, in the order the system lists
            // interfaces. 16-byte IPv6 addresses are skipped. A null interface list throws inside
            // Collections.list and ends as "".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network
        }
        return "";
    }

    /**
     * The kind of the active network ("WIFI", "MOBILE" ...), or "" when offline.
     */
    public static String getNetName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * The first DNS server of the active network, or "" when it has none.
     */
    public static String getDns(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23.
        LinkProperties properties = cm == null || cm.getActiveNetwork() == null ? null
                : cm.getLinkProperties(cm.getActiveNetwork());
        List<InetAddress> servers = properties == null ? null : properties.getDnsServers();
        return servers == null || servers.isEmpty() ? "" : servers.get(0).getHostAddress();
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    /**
     * The app's database.
     */
    public static synchronized FinalDb getFinalDb() {
        Context app = BaseApplication.getInstance();
        if (finalDb == null || finalDbContext != app) {
            // The file name must stay the same, or the rows cached before are no longer found.
            finalDb = FinalDb.create(app, "app4x.db");
            finalDbContext = app;
        }
        return finalDb;
    }

    /**
     * Unzips the archive into the folder, replacing files of the same names.
     */
    public static void upZipFile(File zipFile, String folder) throws IOException {
        File dir = new File(folder);
        try (ZipFile zip = new ZipFile(zipFile)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File target = new File(dir, entry.getName());
                // Compares against the folder plus a separator. So "../x" is refused, and so is an
                // entry that resolves to "outX" when the folder is "out". The first such entry
                // stops the unzip with an IOException, and files already written stay.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file's entry can come before its folder's entry, or the folder may have no
                // entry, so the parent is made here too.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * The pixels of that many dp on this display (as SizeUtils.dp2px).
     */
    public static int toDip(float dp) {
        return com.zenbefen.android.util.SizeUtils.dp2px(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The cached row (a DBListBean or DBDetailBean) of the URL, or null.
     */
    public static <T> T find(FinalDb fdb, Class<T> clazz, String url) {
        // The row's id is the URL, as save sets it.
        return fdb.findById(url, clazz);
    }

    /**
     * Caches the reply of the URL as a row of the class (a DBListBean or DBDetailBean), in place
     * of the one saved before, with the time of saving.
     */
    public static void save(FinalDb fdb, Class<? extends com.zenbefen.android.factory.bean.DBListBean> clazz,
                            String data, String url) {
        com.zenbefen.android.factory.bean.DBListBean bean;
        try {
            // The class needs an accessible no-argument constructor. Without one, this throws
            // IllegalArgumentException.
            bean = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        bean.setId(url);
        bean.setData(data);
        bean.setSave_time(System.currentTimeMillis());
        // Deleting first keeps one row per URL, the newest.
        fdb.deleteById(clazz, url);
        fdb.save(bean);
    }

    /**
     * The picture's URL asking the image server for that size in px (query params "w" and "h");
     * an empty URL stays as it is.
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "a.jpg" at 200 x 100 gives "a.jpg?w=200&h=100". "a.jpg?v=1" gives
        // "a.jpg?v=1&w=200&h=100". A null URL comes back as null.
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Whether the device has a network connection (as NetworkUtils.isConnected).
     */
    public static boolean isConnected() {
        return com.zenbefen.android.util.NetworkUtils.isConnected();
    }

    /**
     * Shows the text ("" for null) when there is a view.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * The pixels of that many dp on this display (as toDip).
     */
    public static int dip2px(float dp) {
        return toDip(dp);
    }

    /**
     * A new TextView, in the app's font when it has one.
     */
    public static android.widget.TextView getNewTextView(Context context) {
        android.widget.TextView textView = new android.widget.TextView(context);
        if (Variable.HAS_NEW_FONT) {
            com.zenbefen.android.factory.util.ui.ThemeUtil.setTextFont(context, textView);
        }
        return textView;
    }

    /**
     * Whether the app's service of that class name is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 the system lists only the app's own services, so only those can be
        // found.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // The name is compared with the full class name, package included.
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the text ("" for null) when there is a view (as setText).
     */
    public static void setTextView(TextView textView, String text) {
        setText(textView, text);
    }

    /**
     * The picture that shows while a request loads.
     */
    public static android.graphics.drawable.Drawable getRequestLoading(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, com.zenbefen.android.app4x.R.drawable.request_loading);
    }

    /**
     * The folder (ending in "/") where screenshots of videos are saved; it is made when absent.
     */
    public static String getScreenShotPath() {
        // Falls back to internal storage when getExternalFilesDir gives null (external storage not
        // available).
        File root = BaseApplication.getInstance().getExternalFilesDir(null);
        File dir = new File(root != null ? root : BaseApplication.getInstance().getFilesDir(), "screenshot");
        // A folder that already exists is kept as it is.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Reports a tap on an ad (the reply of the ad service) to the ad service, which this app does
     * not hold: it is logged.
     */
    public static void AdHubClickEvent(Object response) {
        com.zenbefen.android.util.LogUtil.i("AdHub", "click " + response);
    }

    /**
     * Hides the soft keyboard of the view's window.
     */
    public static void hideSoftInput(View view) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hide the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The text URL-encoded as UTF-8.
     */
    public static String enCodeUtf8(String text) throws java.io.UnsupportedEncodingException {
        // Form encoding: a space becomes "+", so "a b" gives "a+b".
        return java.net.URLEncoder.encode(text, "UTF-8");
    }

    /**
     * Loads the signed-in member (the member API's "userInfo/m_detail"; the request carries the
     * member's token): success with the member, or error.
     */
    public static void getUserInfo(Context context, final com.zenbefen.android.factory.interfaces.LoadUserInfoListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_detail");
        DataRequestUtil.getInstance(context).request(url, response -> {
            List<com.zenbefen.android.factory.bean.UserBean> members =
                    com.zenbefen.android.factory.util.json.JsonUtil.getSettingList(response);
            // Success needs both: no error reply, and at least one member. A single member object
            // counts, because getSettingList wraps it in a list. A reply that does not parse gives
            // null and goes to error.
            if (ValidateHelper.isHogeValidData(context, response) && members != null && !members.isEmpty()) {
                listener.success(members.get(0));
            } else {
                listener.error();
            }
        }, error -> listener.error());
    }
}
