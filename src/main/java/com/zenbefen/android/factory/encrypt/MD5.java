/*
 * Streams the file through an MD5 MessageDigest in 8 KB blocks and hex-encodes the 16-byte result.
 */
package com.zenbefen.android.factory.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests, as lowercase hex.
 */
public class MD5 {

    /**
     * The MD5 of the file's bytes; "" when it can't be read.
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask makes each byte non-negative, so -1 prints as "ff" and not as a
                // sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file, gives the empty result.
            return "";
        }
    }
}
