/*
 * Trampoline screen for notification taps. It may first hand a web link from the intent to an
 * outside viewer. Then, when the intent names a main-screen section, it opens MainActivity on that
 * section and closes itself. A static helper also reports whether a package is installed.
 */
package com.galdatro.filo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galdatro.filo.helper.PublicHelper;
import com.galdatro.filo.model.Action;

public class PushActivity extends FiloActivity {
    private static final String EX_URL_WEB = "EX_URL_WEB";
    /**
     * Action.name() of the main-screen section to open, e.g. MyDownload from a finished
     * download's notification.
     */
    public static final String EX_ACTION = "EX_ACTION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(EX_URL_WEB)) {
            String url = getIntent().getStringExtra(EX_URL_WEB);
            // An empty link is skipped, and the activity still goes on to check for a section
            // below.
            if (!url.isEmpty()) {
                startActivity(PublicHelper.openUrlWithIntent(url));
            }
        }
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EX_ACTION)) {
            // Action.valueOf throws IllegalArgumentException unless the extra is exactly the name
            // of an Action constant. When no section is given, this activity is not finished here.
            new MainActivity().openActivity(this, Action.valueOf(getIntent().getStringExtra(EX_ACTION)));
            finish();
        }

    }

    /**
     * Asks the package manager for the package by name: found returns true, and
     * NameNotFoundException returns false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
