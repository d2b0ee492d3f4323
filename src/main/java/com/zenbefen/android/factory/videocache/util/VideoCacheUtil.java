package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import java.io.File;

/**
 * Where cached videos are kept.
 */
public class VideoCacheUtil {

    /**
     * The cache's folder of that name (in the app's external cache, else its cache), ending in
     * "/": each video's files are in the folder named by the md5 of its URL under it.
     */
    public static String getPath(Context context, String dir) {
        // The app's own cache is used when the external cache is unavailable (getExternalCacheDir
        // returns null).
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The trailing separator lets callers append a folder name directly: dir "video" gives
        // ".../video/".
        return new File(root, dir).getAbsolutePath() + File.separator;
    }
}
