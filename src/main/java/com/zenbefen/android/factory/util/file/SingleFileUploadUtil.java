package com.zenbefen.android.factory.util.file;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the single-file upload.
 */
public class SingleFileUploadUtil {

    private static final List<String> MEDIA = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv",
            "m4v", "rmvb", "ts", "webm", "mp3", "aac", "amr", "wav", "m4a", "ogg", "flac", "wma");

    /**
     * Whether the path names a video or audio file (by its extension); media go to the server in
     * resumable chunks.
     */
    public static boolean isMedia(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Only the text after the last dot counts, in any case. "A.MP4" is media; "a.mp4.txt" and
        // a bare "mp4" with no dot are not.
        return dot >= 0 && MEDIA.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
