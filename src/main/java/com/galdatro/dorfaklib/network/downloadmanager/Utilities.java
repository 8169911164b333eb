package com.galdatro.dorfaklib.network.downloadmanager;

/**
 * Helpers for download jobs.
 */
public class Utilities {

    /**
     * The last path segment of url, without query or fragment: "https://h/v/a.mp4?x=1" gives
     * "a.mp4". An empty or null url gives "".
     */
    public static String getFileName(String url) {
        if (url == null)
            return "";
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0)
            path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0)
            path = path.substring(0, cut);
        while (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
