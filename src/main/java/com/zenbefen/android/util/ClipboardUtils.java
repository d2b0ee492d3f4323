package com.zenbefen.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard, through the app's context.
 */
public class ClipboardUtils {

    /**
     * Puts the text (null as "") on the clipboard as plain text.
     */
    public static void copyText(CharSequence text) {
        // CoreUtils.init must run first: without it getContext() is null and this throws.
        ClipboardManager clipboard = (ClipboardManager) CoreUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the clip's label for the system, not the pasted text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }
}
