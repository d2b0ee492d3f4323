package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Taking a picture with the camera app into the app's pictures folder (shared with the camera app
 * through the manifest's FileProvider, UPLOAD_AUTHORITY).
 */
public class ImageCaptureUtil {

    /**
     * Appended to the package name. It must match the provider authority declared in the manifest.
     */
    private static final String UPLOAD_AUTHORITY = ".upload.fileprovider";

    /**
     * The app's pictures folder (on external storage, else in its files), ending in "/".
     */
    public static String getPicSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Used when external storage is unavailable and getExternalFilesDir returns null.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result is ignored. A folder that already exists also returns false.
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /**
     * The camera app's intent that saves its picture as dir + fileName.
     */
    public static Intent getCaptureIntent(Context context, String dir, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                context.getPackageName() + UPLOAD_AUTHORITY, new File(dir, fileName)));
        // The camera app writes through the content URI, so it needs the write grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
