package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.zenbefen.android.util.CoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes pictures small enough to show and upload: scaled on decoding, turned upright, saved as a
 * compressed copy in the app's pictures folder.
 */
public class BitmapCompressUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    public interface ISaveImageListener {
        void success(String imagePath);

        void failed();
    }

    /**
     * The picture at the path, decoded at a power-of-two fraction of its size that still covers
     * 480 x 800; null when it is no picture.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        decode(filePath, options);
        int sample = 1;
        // Doubles while the next halving still covers 480 wide and 800 high. A 2000 x 3000 picture
        // stops at 2 (1000 x 1500), because at 4 its height of 750 falls under 800. An unreadable
        // file leaves both sizes negative, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return decode(filePath, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // A missing file or non-picture data gives null on either pass.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * How far the picture is turned, by its EXIF orientation: 0, 90, 180 or 270 degrees.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag, a flip or any other orientation counts as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright.
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by the degrees (the same bitmap for 0).
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // degree % 360 also treats 360 and -360 as no turn.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the turned pixels; the result is a new bitmap and the source is left
        // as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap (PNG for a ".png" name, else JPEG at quality 80) in the app's pictures
     * folder under the path's file name, replacing the file there; the listener gets the saved
     * file's path, or failed() when there is no bitmap or it can't be written.
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        // The listener must not be null; failed() is called on it directly.
        if (path == null || bitmap == null) {
            listener.failed();
            return;
        }
        // The external folder is null when shared storage is unavailable; the internal files
        // folder is used then.
        File dir = CoreUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(CoreUtils.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result of mkdirs is not read; a folder that can't be made shows up as a
        // FileNotFoundException on open, which reports failed().
        dir.mkdirs();
        // Only the name is kept: "/a/b/photo.jpg" becomes <pictures>/photo.jpg, so two sources
        // with the same name overwrite each other.
        File file = new File(dir, new File(path).getName());
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality. compress's boolean result is not read; only
            // an IOException reports failed().
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            listener.failed();
            return;
        }
        // Called after the stream is closed, so the file is complete when the listener reads it.
        listener.success(file.getPath());
    }
}
