/*
 * Downloads a configuration zip from the given URL into Variable.CONFIG_PATH, unzips it there and
 * then calls ConfigureUtils.initConfigData. The error path also calls initConfigData and then the
 * listener's downloadsuccess, so the listener fires after success and after failure alike and
 * cannot tell the two apart. Exceptions from unzipping and from initConfigData are caught and
 * printed, so they never stop the callback.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;

/**
 * 下载config 并解压
 */
public class WriteConfigures {
    /**
     * This is the file name the download is saved under inside CONFIG_PATH.
     */
    public static final String CONFIGZIPNAME = "config.zip";
    public static final int success = 1000;
    public static final int failure = 1001;

    public interface DownloadConfiguresListener {
        void downloadsuccess();
    }

    /**
     * The context is not used; the path is the same for every caller.
     */
    public static String getConfigDir(Context context) {
        return Variable.CONFIG_PATH;
    }

    /**
     * 从数据源下载配置包，下载后直接解压并初始化配置
     */
    public static void downloadConfigures(Context context, boolean isDebug, String ConfigURL,
                                          final DownloadConfiguresListener mDownloadConfiguresListener) {
        File file = new File(Variable.CONFIG_PATH);
        // The target folder is created before the download starts. The mkdirs result is not
        // checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        DataRequestUtil.getInstance(context).downLoad(ConfigURL, Variable.CONFIG_PATH, CONFIGZIPNAME,
                new HGLNet.FileResponseListener() {

                    @Override
                    public void successResponse(File mfiles) {
                        Log.i("TAG-CONFIG", "下载" + (isDebug ? "debug" : "release") + "配置成功!");
                        Log.i("TAG-CONFIG", "保存在：" + mfiles.getAbsolutePath());
                        try {
                            // Unzipping failures are only logged, and the steps after this still
                            // run.
                            Util.upZipFile(mfiles, Variable.CONFIG_PATH);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("TAG-CONFIG", "是否为debug ：" + isDebug + " ，下载配置包失败!" + e.getMessage());
                        }

                        // Errors are swallowed here so that the listener below is always reached.
                        try {
                            ConfigureUtils.initConfigData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mDownloadConfiguresListener != null) {
                            mDownloadConfiguresListener.downloadsuccess();
                        }

                        // The toast appears only in debug mode and uses the application context,
                        // not the caller's context.
                        if (isDebug) {
                            CustomToast.showToast(BaseApplication.getInstance(),
                                    "debug" + Util.getString(R.string.pattern) + "，" + Util.getString(R.string.configuration_has_download),
                                    Toast.LENGTH_SHORT, 100);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String arg0) {
                        Log.i("TAG-CONFIG", "下载" + (isDebug ? "debug" : "release") + "配置失败" + arg0);
                        // The configuration is still initialised after a failed download, and the
                        // listener is then told it succeeded.
                        try {
                            ConfigureUtils.initConfigData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mDownloadConfiguresListener != null) {
                            mDownloadConfiguresListener.downloadsuccess();
                        }
                    }
                }, null
        );
    }


}
