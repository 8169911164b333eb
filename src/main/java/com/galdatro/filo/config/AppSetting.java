package com.galdatro.filo.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galdatro.dorfaklib.domain.Market;

import java.io.File;

/**
 * Build-wide settings of the app: the store it is published for, the grid column width, the
 * version and the folder that downloads, crops and camera photos go to.
 */
public class AppSetting {

    /**
     * The store this build is published for. Sent to the server as market and chooses the store
     * links for sharing, rating and the update dialog.
     */
    public static Market MARKET_TYPE = Market.Galdatro;

    /**
     * Narrowest grid column in dp. A screen narrower than two of these gets two columns.
     */
    public static int MinColumnWidth = 200;

    /**
     * Stored as the message when the server sends none.
     */
    private static final String DEFAULT_MESSAGE = "Welcome to Filo";

    /**
     * Folder under the app's external files directory. The FileProvider's external-path covers
     * it, so files there can be shared and opened by other apps.
     */
    private static final String STORAGE_FOLDER = "Filo";

    /**
     * This package's versionCode, or 1 if the lookup fails.
     */
    public static int getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Path of the app's folder on external storage, without a trailing slash. The folder is
     * created when missing.
     */
    public static String getExternalStorage(Context context) {
        File dir = new File(context.getExternalFilesDir(null), STORAGE_FOLDER);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getMessage() {
        return DEFAULT_MESSAGE;
    }
}
