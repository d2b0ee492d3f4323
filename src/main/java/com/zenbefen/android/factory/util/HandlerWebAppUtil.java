/*
 * Checks whether a non-system app is installed, launches an app with string extras, hands an APK
 * to the system installer or uninstaller, and downloads APKs through DataRequestUtil.
 * downloadAndInstall writes to a ".tmp" name, renames the file to ".apk" on success and then
 * starts the installer. The static isLoading flag is set from progress callbacks, and while it is
 * true later downloadAndInstall calls return early. Download outcomes are reported only through
 * toasts and a console line.
 */
package com.zenbefen.android.factory.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HandlerWebAppUtil {

    /**
     * Shared by all callers. It is true while reported progress is below 100 and false at 100 or
     * on error, and only downloadAndInstall reads it.
     */
    static boolean isLoading = false;

    /**
     * Flags 0 asks for no extra package details. Only packages whose FLAG_SYSTEM bit is clear are
     * kept, so preinstalled system apps are left out.
     */
    private static List<String> getInstalledPackages(Context context) {
        List<String> list = new ArrayList<>();
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    /**
     * Because the list holds only non-system packages, an installed system app still reports
     * false; names must match exactly.
     */
    public static boolean getAppState(String packagename, Context context) {
        List<String> list = getInstalledPackages(context);
        for (String packageN : list) {
            if (TextUtils.equals(packagename, packageN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * keyvalue is a query-style string; "a=1&b=x=y" gives extras a="1" and b="x=y", since each
     * pair is split only on its first '='. A pair with no '=' throws on value[1]. That exception,
     * and any other such as an unknown package or class, is caught and shown as the open-error
     * toast.
     */
    public static void openApp(Context context, String packagename, String classname, String keyvalue) {
        try {
            if (!TextUtils.isEmpty(classname)) {
                ComponentName componentName = new ComponentName(packagename, classname);
                Intent intent = new Intent();
                // NEW_TASK is required by Android when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setAction(Intent.ACTION_VIEW);
                if (!TextUtils.isEmpty(keyvalue)) {
                    String[] keyvalues = keyvalue.split("&");
                    for (int i = 0; i < keyvalues.length; i++) {
                        String[] value = keyvalues[i].split("=", 2);
                        intent.putExtra(value[0], value[1]);
                    }
                }
                intent.setComponent(componentName);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
                if (!TextUtils.isEmpty(keyvalue)) {
                    String[] keyvalues = keyvalue.split("&");
                    for (int i = 0; i < keyvalues.length; i++) {
                        String[] value = keyvalues[i].split("=", 2);
                        intent.putExtra(value[0], value[1]);
                    }
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.web_open_app_error, Toast.LENGTH_LONG).show();
        }
    }

    public static void InstallApp(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String uri) {
        // The "package:" scheme plus the package name makes ACTION_DELETE ask the system to
        // uninstall that package.
        Uri packageURI = Uri.parse("package:" + uri);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * 从下载地址中截取apk文件的文件名
     */
    public static String getApkName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The last path segment up to its last dot; a segment without a dot is taken whole.
        int start = url.lastIndexOf("/") + 1;
        int end = url.lastIndexOf(".");
        return url.substring(start, end < start ? url.length() : end);
    }

    /**
     * 下载文件 并写入sd卡
     */
    public static String download(final Context mContext, String url, String path) {
        String fileName = getApkName(url);
        // path is concatenated directly, so it must end with a separator. The name has no
        // extension here.
        String filepath = path + fileName; // 文件路径

        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        // An existing file is taken as done, with no size or content check and no re-download.
        if (new File(filepath).exists()) {
            Toast.makeText(mContext, R.string.web_file_exist, Toast.LENGTH_LONG).show();

            return filepath;
        }

        DataRequestUtil.getInstance(mContext).downLoad(url, path, fileName, new HGLNet.FileResponseListener() {

            @Override
            public void successResponse(File file) {
                Toast.makeText(mContext, R.string.web_download_success, Toast.LENGTH_SHORT).show();
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String strMsg) {
                Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT).show();
                System.out.println("strMsg:" + strMsg);
            }
        }, null);


        // Returned as soon as downLoad has been called; the callbacks only show toasts.
        return filepath;
    }


    /**
     * 文件下载完成后安装
     */
    public static void downloadAndInstall(final Context mContext, String url, String path) {

        // Used when no path is given.
        String dir = "/sdcard/";
        if (!TextUtils.isEmpty(path)) {
            dir = path;
        }

        String filename = getApkName(url);
        String filepath = dir + filename;  // 文件路径

        if (!new File(dir).exists()) {
            new File(dir).mkdirs();

        }

        // The directory is already created, but nothing else is touched while an earlier download
        // reports progress below 100.
        if (isLoading) {
            return;
        }

        // A leftover partial download is deleted so the new request writes a fresh temporary file.
        File file = new File(filepath + ".tmp");
        if (file.exists()) {
            file.delete();
        }

        // Only successful downloads are renamed to ".apk", so this name marks a finished download
        // here, which is installed again without downloading.
        if (new File(filepath + ".apk").exists()) {
            Toast.makeText(mContext, R.string.web_file_exist, Toast.LENGTH_LONG).show();

            InstallApp(mContext, filepath + ".apk");
            return;
        }

        DataRequestUtil.getInstance(mContext).downLoad(url, dir, filename + ".tmp", new HGLNet.FileResponseListener() {

            @Override
            public void successResponse(File file) {
                Toast.makeText(mContext, R.string.web_download_success, Toast.LENGTH_SHORT).show();
                // The installer is started with the ".apk" path right after the rename.
                file.renameTo(new File(filepath + ".apk"));
                InstallApp(mContext, filepath + ".apk");
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String strMsg) {
                Toast.makeText(mContext, R.string.web_download_fail, Toast.LENGTH_SHORT).show();
                isLoading = false;
                System.out.println("strMsg:" + strMsg);
            }
        }, new HGLNet.ProgressResponseListener() {

            @Override
            public void progressResponse(int progress) {
                // At 100 the flag clears, so the next call can start another download.
                if (progress < 100) {
                    isLoading = true;
                } else {
                    isLoading = false;
                }
            }
        });


    }


}
