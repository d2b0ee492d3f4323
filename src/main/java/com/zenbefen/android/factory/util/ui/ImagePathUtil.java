/*
 * Turns a picked Uri into a path on the file system. getPath tries the sources in a fixed order: a
 * file Uri's own path, then a path built from a document Uri's id or read from the "_data" column
 * through data(), then a content Uri's "_data" column. When all of these give nothing, copy()
 * writes the content into the app's cache. The static selectionId is cleared at the start of each
 * getPath and set only for media documents, so getSelectionId is meaningful only after the getPath
 * call it belongs to.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a chosen item's Uri (file, content or document Uri).
 */
public class ImagePathUtil {

    private static String selectionId = "";

    /**
     * The path of the Uri's file: a file Uri's path; a document's or a content Uri's "_data"
     * column; else a copy of its content in the app's cache. Null when none can be had.
     */
    public static String getPath(Context context, Uri uri) {
        // Cleared first so that a call on a non-media Uri does not leave the id of an earlier call
        // for getSelectionId to report.
        selectionId = "";
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id is "type:rest". For example, "primary:DCIM/a.jpg" splits into
            // "primary" and "DCIM/a.jpg", and the next branch returns the external storage
            // directory + "/DCIM/a.jpg".
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1
                    && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // substring(4) drops the four characters of "raw:", leaving the file path held
                    // in the id.
                    return docId.substring(4);
                }
                // Only all-digit ids are looked up in public downloads. For any other id, path
                // stays null and the Uri goes to copy().
                if (docId.matches("\\d+")) {
                    path = data(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // Any type other than "video" or "audio" is looked up in the images table.
                Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selectionId = split[1];
                path = data(context, content, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = data(context, uri, null, null);
        }
        // A null at any earlier step, such as an unknown authority or an empty "_data", ends in a
        // cache copy, which may itself be null.
        return path != null ? path : copy(context, uri);
    }

    /**
     * The media id that the last getPath found (a media document's), or "".
     */
    public static String getSelectionId() {
        return selectionId;
    }

    private static String data(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // A missing column yields null rather than an exception, so getPath falls back to
                // copy().
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            // no such column or provider
        }
        return null;
    }

    private static String copy(Context context, Uri uri) {
        // The timestamp name is kept when the provider reports no display name.
        String name = "upload_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment of the display name, so the copy always
                // lands directly in the cache directory.
                name = new File(cursor.getString(0)).getName();
            }
        } catch (Exception e) {
            // keeps the made-up name
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            // The partly written file is removed, so a failed copy leaves nothing behind in the
            // cache.
            file.delete();
            return null;
        }
    }
}
