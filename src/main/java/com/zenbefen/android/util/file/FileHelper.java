package com.zenbefen.android.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text files of the app's assets and of the disk.
 */
public class FileHelper {

    /**
     * The asset's text (UTF-8), or "" when the asset is missing.
     */
    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            // Any read error, not only a missing asset, gives "".
            return "";
        }
    }

    /**
     * The file's text (UTF-8), or "" when the file is missing.
     */
    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so > 0 ends
        // the loop only there.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // All bytes are joined before decoding, so a UTF-8 character split across two reads still
        // comes out whole.
        return out.toString("UTF-8");
    }
}
