package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An item's index picture as the server sends it: the URL in parts.
 */
public class IndexPicBean implements Serializable {

    protected String host;
    protected String dir;
    protected String filepath;
    protected String filename;

    /**
     * The picture's URL: host + dir + filepath + filename (missing parts left out).
     */
    @Override
    public String toString() {
        // Parts are joined with no separator, so each must carry its own slashes. Host "h/", dir
        // "d/", filepath null and filename "f.jpg" give "h/d/f.jpg"; all null gives "".
        StringBuilder url = new StringBuilder();
        for (String part : new String[]{host, dir, filepath, filename}) {
            if (part != null) {
                url.append(part);
            }
        }
        return url.toString();
    }
}
