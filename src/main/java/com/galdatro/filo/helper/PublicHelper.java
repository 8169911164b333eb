/*
 * Static helpers with no shared state. They style the status bar, build view intents for links,
 * send a log record to the server and inspect the device, screen and network. They also choose a
 * video player's resize mode and URL-encode strings. Each method works on its own arguments alone.
 */
package com.galdatro.filo.helper;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.dorfaklib.utils.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PublicHelper {

    /**
     * Gives the status bar a white background with dark icons. The translucent flag is cleared and
     * bar-background drawing is enabled so that the colour set here is actually drawn. The
     * visibility call replaces any other system UI flags already set on the decor view.
     */
    public static void setStatusColor(DorfakActivity dorfakActivity) {
        Window window = dorfakActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(dorfakActivity, R.color.white));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The match is a plain substring test anywhere in the string, so a link that merely contains
     * "t.me" is also sent to the Telegram package. Other links get an intent that any app handling
     * ACTION_VIEW may take. The caller is the one who starts the intent.
     */
    public static Intent openUrlWithIntent(String url) {
        Intent browserIntent;
        if (url.contains("t.me")) {
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                browserIntent.setPackage("org.telegram.messenger");
            } catch (Exception ex) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
            }
        } else if (url.contains("instagram.com")) {
            try {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                browserIntent.setPackage("com.instagram.android");
            } catch (Exception ex) {
                browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
            }
        } else {
            browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
        }
        return browserIntent;
    }

    /**
     * Same as the full form, with an empty request code.
     */
    public static void saveLog(Context dorfakActivity, String type, String access, String description) {
        saveLog(dorfakActivity, type, access, description, "");
    }

    /**
     * Sends a log record to "/saveLog" without waiting for an answer. The reply is ignored and
     * network errors are only logged. Any exception raised while building the request is caught,
     * so a call never throws to its caller.
     */
    public static void saveLog(Context dorfakActivity, String type, String access, String description, String requestCode) {
        try {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    LogHelper.d("saveLog2:" + error.toString());
                }
            };
            Map<String, String> params = new HashMap<>();
            int version = Utils.getAppVersion(dorfakActivity);
            params.put("token", Persistence.getToken(dorfakActivity));
            String androidId = Settings.Secure.getString(dorfakActivity.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            params.put("deviceId", androidId);
            // One readable line of device details, for example "BRAND:x MANUFACTURER:y MODEL:z
            // SDK:33 RELEASE:13".
            params.put("device", "BRAND:" + Build.BRAND + " MANUFACTURER:" + Build.MANUFACTURER + " MODEL:" + Build.MODEL + " SDK:" + Build.VERSION.SDK_INT + " RELEASE:" + Build.VERSION.RELEASE);
            params.put("market", AppSetting.MARKET_TYPE.name());
            params.put("version", version + "");
            params.put("type", type);
            // The access argument is sent under the key "app".
            params.put("app", access);
            params.put("description", description);
            RequestHelper requestHelper = new RequestHelper("https://videoapp.example");
            requestHelper.post(dorfakActivity, "/saveLog", responseListener, params);
        } catch (Exception ex) {
            LogHelper.e("saveLog", ex);
        }
    }

    /**
     * Short form of a count for the players' counters, e.g. 1250 gives "1.2K".
     */
    public static String toReadableCount(int count) {
        return StringHelper.toReadableCount(count);
    }

    /**
     * A large or bigger screen, i.e. at least 600dp on its shorter side.
     */
    public static boolean isTablet(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTv(Activity activity) {
        // A missing UI mode service counts as not a TV.
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Diagonal of the screen in inches, from its size in pixels and the pixel density.
     */
    public static double getScreenInches(Activity activity) {
        // xdpi and ydpi are physical pixels per inch. A 1080x2340 screen at 400 dpi gives 2.7 by
        // 5.85 inches, a diagonal of about 6.44.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * How a player fills the screen: a video whose shape is close to the screen's (within a
     * fifth) is zoomed to fill it, cutting a little off the edges; any other video is fitted
     * whole. An unknown size (0) is fitted.
     */
    public static int getResizeMode(Activity activity, float videoWidth, float videoHeight, float screenWidth, float screenHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || screenWidth <= 0 || screenHeight <= 0)
            return AspectRatioFrameLayout.RESIZE_MODE_FIT;
        float videoRatio = videoWidth / videoHeight;
        float screenRatio = screenWidth / screenHeight;
        // The difference is taken relative to the screen's ratio. A 1920x1080 video on a 2340x1080
        // screen gives ratios 1.778 and 2.167, a difference of 0.389 / 2.167 = 0.18, which is at
        // most 0.2, so the video is zoomed.
        if (Math.abs(videoRatio - screenRatio) / screenRatio <= 0.2f)
            return AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
        return AspectRatioFrameLayout.RESIZE_MODE_FIT;
    }

    /**
     * A path made safe to carry as one segment of a URL: "/story/addStory?c=ab" gives
     * "%2Fstory%2FaddStory%3Fc%3Dab".
     */
    public static String encodUrl(String url) throws IOException {
        // Spaces become "+" and non-ASCII characters become their UTF-8 bytes in %XX form; the
        // IOException can only come from the encoding name.
        return URLEncoder.encode(url, "UTF-8");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A device with no active network reports false.
        return networkInfo != null && networkInfo.isConnected();
    }

}
